// Stand-in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX SDK, not served): a placeholder ad
// that rewards once it has been shown.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.FullscreenPlaceholder;
import com.applovin.mediation.MaxAdFormat;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenPlaceholder {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    /** One instance per ad unit, as in the real SDK. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }
}
