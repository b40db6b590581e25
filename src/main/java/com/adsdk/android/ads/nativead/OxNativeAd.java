/*
 * Wraps one native ad unit. loadAd chooses a mediation from the unit config and creates or reuses
 * a cached helper for it, and show, hide, readiness and limitation calls then go to the helper of
 * the latest load's mediation. A new helper gets the unit's full id list plus adUnit.b(). The
 * listener, view binder and extra parameters are pushed to it on every load, and helpers persist
 * per mediation until destroyAd.
 */
package com.adsdk.android.ads.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.adsdk.a.h_2;
import com.adsdk.a.i_2;
import com.adsdk.a.w_2;
import com.adsdk.a.z0_2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.a_2;
import com.adsdk.android.ads.config.b_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告类
 */
public class OxNativeAd {
    private static final String TAG = "OxNativeAd";
    private final Context context;
    /**
     * Stored so it can be reapplied to each helper at load time; it may be set before or after
     * loadAd.
     */
    private ViewBinder mViewBinder;
    private NativeAdListener mAdListener;
    private final i_2 adUnit;
    /**
     * Keyed by mediation and left populated across loads until destroyAd clears it.
     */
    private final HashMap<com.adsdk.android.ads.config.Mediation, z0_2> mAdHelpers = new HashMap<>(1);
    /**
     * Null before the first loadAd, which leaves every call that looks up the current helper
     * without effect.
     */
    private Mediation currentMediation;
    // 额外参数Map
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);

    public OxNativeAd(Context context, String adUnitId) {
        this.context = context;
        adUnit = b_2.a.a(adUnitId, a_2.NATIVE);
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

    public void showAd(ViewGroup viewGroup) {
        showAd(viewGroup, null);
    }

    /**
     * Returns false when no helper exists, for example before loading or after destroyAd.
     */
    private boolean isReady(Mediation mediation) {
        // 获取 原生广告帮助类对象实例
        w_2 adHelper = mAdHelpers.get(mediation);
        return adHelper != null && adHelper.g();
    }

    public void loadAd(String loadingDesc) {
        // 获取 当前广告聚合第三方平台
        currentMediation = adUnit.c();
        // Null when adUnit.a gives an empty id list for the mediation; nothing is loaded, but
        // currentMediation has still changed.
        z0_2 adHelper = getAdHelper(currentMediation);
        if (adHelper != null) {
            adHelper.c(loadingDesc);
        }
    }

    public void onClientShowingLimitation(String desc, String currentBlockName) {
        z0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.b(desc, currentBlockName);
        }
    }

    public void showAd(ViewGroup viewGroup, String desc) {
        z0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(viewGroup, desc);
        }
    }

    private z0_2 getAdHelper(Mediation mediation) {
        List<String> adUnitIds = adUnit.a(mediation);
        if (adUnitIds.isEmpty()) {
            h_2.b(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }

        z0_2 adHelper = mAdHelpers.get(mediation);
        if (adHelper == null) {
            // The whole id list is handed to the helper, not just its first entry.
            adHelper = new z0_2(context, adUnit.b(), adUnitIds, mediation);
        }
        mAdHelpers.put(mediation, adHelper);
        // Listener and view binder are pushed on every load, so values set before the helper
        // existed still reach it.
        adHelper.a(mAdListener);
        adHelper.a(mViewBinder);

        // Extra parameters are replayed in full each time; later setExtraParameters calls apply
        // only from the next load.
        for (Map.Entry<String, String> entry : mExtraParameterMap.entrySet()) {
            adHelper.a(entry.getKey(), entry.getValue());
        }
        return adHelper;
    }

    public void destroyAd() {
        // Clearing happens after the loop because changing the map while iterating its keys would
        // throw.
        for (Mediation mediation : mAdHelpers.keySet()) {
            z0_2 adHelper = mAdHelpers.get(mediation);
            if (adHelper != null) {
                adHelper.h();
            }
        }
        mAdHelpers.clear();
    }

    public void hidAd() {
        // Hides only through the current mediation's helper.
        z0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.j();
        }
    }

    public void setAdListener(NativeAdListener nativeAdListener) {
        mAdListener = nativeAdListener;
        z0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(mAdListener);
        }
    }

    public void setExtraParameters(String key, String value) {
        mExtraParameterMap.put(key, value);
    }

    public void setViewBinder(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
        // Like setAdListener, updates only the current helper now; other cached helpers get the
        // binder at their next load.
        z0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(mViewBinder);
        }
    }
}
