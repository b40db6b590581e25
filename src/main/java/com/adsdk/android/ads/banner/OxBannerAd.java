/*
 * Wraps one banner ad unit. loadAd asks the unit config for its current mediation, gets or creates
 * a BannerAdHelper for that mediation, and forwards the load to it. showAd, hidAd, the refresh
 * controls and client limitation act only on the helper for the mediation chosen at the last load.
 * They do nothing before any load, or when that mediation had no ad unit id. The listener and
 * extra parameters are stored here and pushed into the helper each time it is fetched at load
 * time, so parameters set after a load reach the helper only at the next load.
 */
package com.adsdk.android.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.adsdk.a.AdHelper;
import com.adsdk.a.AdUnitConfig;
import com.adsdk.a.BannerAdHelper;
import com.adsdk.a.Logger;
import com.adsdk.android.ads.config.AdConfigManager;
import com.adsdk.android.ads.config.AdType;
import com.adsdk.android.ads.config.Mediation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class OxBannerAd {
    private static final String TAG = "OxBannerAd";

    private final Activity mActivity;
    private final AdUnitConfig adUnit;
    private BannerAdListener mAdListener;
    private Mediation currentMediation;

    /**
     * Holds one helper per mediation, created lazily in getAdHelper and kept across loads until
     * destroyAd clears the map.
     */
    private final HashMap<Mediation, BannerAdHelper> mAdHelpers = new HashMap<>(1);

    /**
     * Key/value pairs copied into the helper on every load; a later put with the same key replaces
     * the earlier value.
     */
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);



    public OxBannerAd(Activity activity, String adUnitId) {
        mActivity = activity;
        adUnit = AdConfigManager.INSTANCE.createAdUnit(adUnitId, AdType.BANNER);
    }


    public boolean isReady() {
        return isReady(currentMediation);
    }

    private boolean isReady(Mediation mediation) {
        BannerAdHelper helper = mAdHelpers.get(mediation);
        return  helper != null && helper.isReady();
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String unitName) {
        // The mediation is read again on each load, so it may change; later show, hide and refresh
        // calls follow the new value even when no helper exists for it.
        currentMediation = adUnit.getCurrentMediation();

        AdHelper helper = getAdHelper(currentMediation);
        if (helper == null) {
            return;
        }

        helper.load(unitName, currentMediation);
    }

    public void onClientShowingLimitation(String position) {
        onClientShowingLimitation(null, position);
    }

    public void onClientShowingLimitation(String value, String position) {
        BannerAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.setClientLimitation(AdType.BANNER, value, position);
        }
    }

    public void showAd(ViewGroup container) {
        showAd(container, null);
    }

    public void showAd(ViewGroup container, String position) {
        BannerAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper == null) {
            return;
        }

        helper.show(container, position);
    }

    private BannerAdHelper getAdHelper(Mediation mediation) {
        // With no ad unit id for this mediation, nothing is created or loaded and null is
        // returned, leaving any helper already in the map untouched.
        List<String> adUnitIds = adUnit.getAdUnitIds(mediation);
        if (adUnitIds.isEmpty()) {
            Logger.warn(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }

        BannerAdHelper helper = mAdHelpers.get(mediation);
        if (helper == null) {
            // Only the first id in the list is used for a banner helper.
            helper = BannerAdHelper.create(mActivity, mediation, adUnitIds.get(0));
        }

        mAdHelpers.put(mediation, helper);

        // Set again on every load so that a listener given before the helper existed still reaches
        // it.
        helper.setListener(mAdListener);

        for (Map.Entry<String, String> entry: mExtraParameterMap.entrySet()) {
            helper.addParameter(entry.getKey(), entry.getValue());
        }

        return helper;
    }

    public void destroyAd() {
        // Destroys the helpers of every mediation used so far, not just the current one; the next
        // loadAd builds fresh helpers.
        for (Mediation m: mAdHelpers.keySet()) {
            BannerAdHelper h = mAdHelpers.get(m);
            if (h != null) {
                h.destroy();
            }
        }
        mAdHelpers.clear();
    }

    public void hidAd() {
        BannerAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.hide();
        }
    }

    public void setAdListener(BannerAdListener listener) {
        mAdListener = listener;

        BannerAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.setListener(listener);
        }
    }

    public void setExtraParameters(String key, String value) {
        mExtraParameterMap.put(key, value);
    }

    public void startAutoRefresh() {
        BannerAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.startRefresh();
        }
    }

    public void stopAutoRefresh() {
        BannerAdHelper helper = mAdHelpers.get(currentMediation);
        if (helper != null) {
            helper.stopRefresh();
        }
    }



}
