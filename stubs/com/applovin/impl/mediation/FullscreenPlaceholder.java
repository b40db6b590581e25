// Stand-in helper for the AppLovin MAX SDK (not served): load and show of the full-screen formats
// (interstitial, app open, rewarded) with a placeholder ad, callbacks posted on the main thread.
package com.applovin.impl.mediation;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Every load succeeds on the main thread with a placeholder ad, and showAd draws nothing: one
 * posted task fires displayed, revenue, the rewarded callbacks and hidden in a row, whereas the
 * AppLovin MAX SDK fetches ads over the network, can fail a load, and hides an ad only when the
 * user closes it.
 */
public abstract class FullscreenPlaceholder {
    protected final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> extraParameters = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private PlaceholderAd loadedAd;

    protected FullscreenPlaceholder(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public void setLocalExtraParameter(String key, Object value) { extraParameters.put(key, value); }

    public void loadAd() {
        main.post(() -> {
            loadedAd = new PlaceholderAd(format, adUnitId, null, null);
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    public boolean isReady() { return loadedAd != null; }

    public void showAd(String placement) {
        final PlaceholderAd ad = loadedAd;
        if (ad == null) return;
        loadedAd = null;
        final MaxAd shown = new PlaceholderAd(format, adUnitId, placement, null);
        main.post(() -> {
            MaxAdListener l = listener;
            if (l != null) l.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                r.onRewardedVideoStarted(shown);
                r.onRewardedVideoCompleted(shown);
                r.onUserRewarded(shown, ad);
            }
            if (listener != null) listener.onAdHidden(shown);
        });
    }

    public void destroy() {
        loadedAd = null;
        listener = null;
        revenueListener = null;
    }
}
