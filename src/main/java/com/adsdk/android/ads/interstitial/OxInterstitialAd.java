/*
 * Wraps one interstitial ad unit. loadAd reads the current mediation from the unit config, gets or
 * builds an InterstitialAdHelper for it, and forwards the load. showAd, isReady and client
 * limitation act only on the helper of the mediation picked at the last load, and do nothing
 * before that helper exists. The listener, the reload-after-failure flag and the extra parameters
 * are stored here and copied into the helper at each load.
 */
package com.adsdk.android.ads.interstitial;

import android.app.Activity;

import com.adsdk.a.AdUnitConfig;
import com.adsdk.a.InterstitialAdHelper;
import com.adsdk.a.Logger;
import com.adsdk.android.ads.config.AdConfigManager;
import com.adsdk.android.ads.config.AdType;
import com.adsdk.android.ads.config.Mediation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class OxInterstitialAd {
    private static final String TAG = "OxInterstitialAd";

    private final Activity mActivity;
    private final AdUnitConfig adUnit;
    private InterstitialAdListener mAdListener;
    private Mediation currentMediation;

    /**
     * Defaults to reloading after a failed load; a change reaches the helper only at the next
     * loadAd.
     */
    private boolean isReloadAfterFailed = true;

    private final HashMap<Mediation, InterstitialAdHelper> mAdHelpers = new HashMap<>(1);

    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);


    public OxInterstitialAd(Activity activity, String adUnitId) {
        mActivity = activity;
        adUnit = AdConfigManager.INSTANCE.createAdUnit(adUnitId, AdType.INTERSTITIAL);
    }

    /**
     * False before the first load or when the current mediation had no ad unit id.
     */
    public boolean isReady() {
        return isReady(currentMediation);
    }

    private boolean isReady(Mediation mediation) {
        InterstitialAdHelper helper = mAdHelpers.get(mediation);
        return helper != null && helper.isReady();
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String unitName) {
        // Read again per load, so showAd and isReady follow whichever mediation the config reports
        // at that time.
        currentMediation = adUnit.getCurrentMediation();

        InterstitialAdHelper helper = getAdHelper(currentMediation);
        if (helper == null) {
            return;
        }

        helper.load(unitName);
    }

    public void onClientShowingLimitation(String position) {
        onClientShowingLimitation(null, position);
    }

    public void onClientShowingLimitation(String value, String position) {
        InterstitialAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.setClientLimitation(value, position);
        }
    }

    public void showAd(Activity activity) {
        showAd(activity, null);
    }

    public void showAd(Activity activity, String position) {
        InterstitialAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper == null) {
            return;
        }

        helper.show(activity, position);
    }

    private InterstitialAdHelper getAdHelper(Mediation mediation) {
        List<String> adUnitIds = adUnit.getAdUnitIds(mediation);
        if (adUnitIds.isEmpty()) {
            Logger.warn(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }

        InterstitialAdHelper helper = mAdHelpers.get(mediation);
        if (helper == null) {
            // Unlike the banner helper, this one receives the whole id list and the unit's
            // settings.
            helper = new InterstitialAdHelper(mActivity, adUnit.getSettings(), adUnitIds, mediation);
        }
        mAdHelpers.put(mediation, helper);

        // Pushed on each load because setReloadAfterFailed only updates the field.
        helper.setReloadAfterFailed(isReloadAfterFailed);
        helper.setListener(mAdListener);

        for (Map.Entry<String, String> entry: mExtraParameterMap.entrySet()) {
            helper.addParameter(entry.getKey(), entry.getValue());
        }

        return helper;
    }

    public void destroyAd() {
        // Destroys every helper created so far; isReady returns false afterwards until the next
        // load.
        for (Mediation m: mAdHelpers.keySet()) {
            InterstitialAdHelper h = mAdHelpers.get(m);
            if (h != null) {
                h.destroy();
            }
        }
        mAdHelpers.clear();
    }

    public void setAdListener(InterstitialAdListener listener) {
        mAdListener = listener;

        InterstitialAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.setListener(listener);
        }
    }

    public void setExtraParameters(String key, String value) {
        mExtraParameterMap.put(key, value);
    }

    public void setReloadAfterFailed(boolean reloadAfterFailed) {
        isReloadAfterFailed = reloadAfterFailed;
    }


}
