/*
 * Wraps one open ad unit for an Activity. loadAd takes a mediation from the unit config, builds or
 * reuses a helper for it from the first configured id, and starts the load. showAd, isReady and
 * the limitation call then act on that mediation's helper. Helpers are cached per mediation, the
 * listener and extra parameters are reapplied on each load, and destroyAd releases and forgets all
 * helpers.
 */
package com.adsdk.android.ads.openads;

import android.app.Activity;

import com.adsdk.a.a0_2;
import com.adsdk.a.a1_2;
import com.adsdk.a.h_2;
import com.adsdk.a.i_2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.a_2;
import com.adsdk.android.ads.config.b_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开放广告
 */
public class OxOpenAds {
    private static final String TAG = "OxOpenAds";
    private final Activity mActivity;
    private OpenAdsListener mAdListener;
    private final i_2 adUnit;
    /**
     * Helpers created for earlier mediations remain here until destroyAd.
     */
    private final HashMap<Mediation, a0_2> mAdHelpers = new HashMap<>(1);
    /**
     * Replaced on every loadAd even when no helper results, so isReady can turn false after a load
     * picks an unconfigured mediation.
     */
    private Mediation currentMediation;
    // 额外参数Map
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);

    public OxOpenAds(Activity activity, String adUnitId) {
        mActivity = activity;
        // 获取 配置广告位实体类
        adUnit = b_2.a.a(adUnitId, a_2.OPEN_ADS);
    }

    // Method: Whether the ad is ready
    public boolean isReady() {
        return isReady(currentMediation);
    }

    // Method: Load Advertising info (No params)
    public void loadAd() {
        // Delegates with a null loading description
        loadAd(null);
    }

    public void onClientShowingLimitation(String currentBlockName) {
        onClientShowingLimitation(null, currentBlockName);
    }

    public void showAd() {
        showAd(null);
    }

    private boolean isReady(com.adsdk.android.ads.config.Mediation mediation) {
        // 获取 开放广告帮助类对象实例
        a1_2 adHelper = mAdHelpers.get(mediation);
        return adHelper != null && adHelper.d();
    }

    public void loadAd(String loadingDesc) {
        // 获取 当前广告聚合第三方平台
        currentMediation = adUnit.c();
        // Null when no id is configured for the chosen mediation; the load is then skipped.
        a1_2 adHelper = getAdHelper(currentMediation);
        if (adHelper != null) {
            adHelper.a(loadingDesc, currentMediation);
        }
    }

    public void onClientShowingLimitation(String desc, String currentBlockName) {
        a1_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(a_2.OPEN_ADS, desc, currentBlockName);
        }
    }

    public void showAd(String desc) {
        a0_2 adHelper = mAdHelpers.get(currentMediation);
        // Returns without effect when nothing has been loaded for the current mediation.
        if (adHelper == null) {
            return;
        }
        adHelper.d(desc);
    }

    private a0_2 getAdHelper(Mediation mediation) {
        List<String> adUnitIds = adUnit.a(mediation);
        if (adUnitIds.isEmpty()) {
            h_2.b(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }

        a0_2 adHelper = mAdHelpers.get(mediation);
        if (adHelper == null) {
            // Only the first configured id is used.
            adHelper = a0_2.a(mActivity, mediation, adUnitIds.get(0));
        }
        mAdHelpers.put(mediation, adHelper);
        // Reapplied on each load so a listener set before the helper existed still takes effect.
        adHelper.a(mAdListener);

        // Parameters set after loading reach the helper only at the next loadAd.
        for (Map.Entry<String, String> entry : mExtraParameterMap.entrySet()) {
            adHelper.b(entry.getKey(), entry.getValue());
        }
        return adHelper;
    }

    public void destroyAd() {
        // Every cached helper is released, then the map is cleared outside the loop to avoid
        // altering it mid-iteration.
        for (Mediation mediation : mAdHelpers.keySet()) {
            a0_2 adHelper = mAdHelpers.get(mediation);
            if (adHelper != null) {
                adHelper.e();
            }
        }
        mAdHelpers.clear();
    }

    public void setAdListener(OpenAdsListener listener) {
        mAdListener = listener;
        // Other cached helpers pick up the listener at their next load.
        a0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(mAdListener);
        }
    }

    public void setExtraParameters(String key, String value) {
        // A repeated key overwrites the earlier value.
        mExtraParameterMap.put(key, value);
    }
}
