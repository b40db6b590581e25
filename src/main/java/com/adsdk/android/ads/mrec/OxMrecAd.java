/*
 * Wraps one MREC ad unit for an Activity. The constructor resolves the unit config, and loadAd
 * takes a mediation from it and creates or reuses a helper for that mediation. Every other public
 * call forwards to the helper of the mediation chosen by the latest loadAd. Helpers are cached per
 * mediation until destroyAd, and the listener and extra parameters are reapplied to the helper on
 * each load.
 */
package com.adsdk.android.ads.mrec;

import android.app.Activity;
import android.view.ViewGroup;

import com.adsdk.a.a1_2;
import com.adsdk.a.h_2;
import com.adsdk.a.i_2;
import com.adsdk.a.j0_2;
import com.adsdk.a.k0_2;
import com.adsdk.a.y_2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.a_2;
import com.adsdk.android.ads.config.b_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OxMrecAd {
    private static final String TAG = "OxMrecAd";
    private final Activity mActivity;
    private MrecAdListener mAdListener;
    private final i_2 adUnit;
    /**
     * Holds one helper per mediation; an entry survives later loads that pick another mediation
     * and is dropped only by destroyAd.
     */
    private final HashMap<Mediation, y_2> mAdHelpers = new HashMap<>(1);
    /**
     * Null until the first loadAd, so isReady returns false and show, hide and refresh calls do
     * nothing before it; each loadAd overwrites it even when no helper can be made.
     */
    private com.adsdk.android.ads.config.Mediation currentMediation;
    // 额外参数Map
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);
    public OxMrecAd(Activity activity, String adUnitId) {
        mActivity = activity;
        adUnit = b_2.a.a(adUnitId, a_2.MREC);
    }

    public boolean isReady() {
        return isReady(currentMediation);
    }

    public void loadAd() {
        loadAd(null);
    }

    public void onClientShowingLimitation(String currentBlockName) {
        onClientShowingLimitation(null, currentBlockName);
    }

    public void showAd(ViewGroup viewGroup) {
        showAd(viewGroup, null);
    }

    /**
     * A missing helper counts as not ready, so an unknown mediation simply yields false.
     */
    private boolean isReady(com.adsdk.android.ads.config.Mediation mediation) {
        a1_2 adHelper = mAdHelpers.get(mediation);
        return adHelper != null && adHelper.d();
    }

    public void loadAd(String loadingDesc) {
        // The mediation is taken fresh on each load, so successive loads may switch to a different
        // helper.
        currentMediation = adUnit.c();
        // Null when the unit lists no id for this mediation; the load is then skipped with only a
        // log entry.
        a1_2 adHelper = getAdHelper(currentMediation);
        if (adHelper != null) {
            adHelper.a(loadingDesc, currentMediation);
        }
    }

    public void onClientShowingLimitation(String desc, String currentBlockName) {
        a1_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(a_2.MREC, desc, currentBlockName);
        }
    }

    public void showAd(ViewGroup viewGroup, String desc) {
        y_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(viewGroup, desc);
        }
    }

    /**
     * Only the first id of the returned list is used to build a new helper.
     */
    private y_2 getAdHelper(com.adsdk.android.ads.config.Mediation mediation) {
        List<String> adUnitIds = adUnit.a(mediation);
        if (adUnitIds.isEmpty()) {
            h_2.b(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }

        y_2 adHelper = mAdHelpers.get(mediation);
        if (adHelper == null) {
            // 创建 广告帮助类实例对象
            adHelper = y_2.a(mActivity, mediation, adUnitIds.get(0));
        }
        mAdHelpers.put(mediation, adHelper);
        // Reapplied on every load so a helper built before setAdListener, or reused from an
        // earlier load, gets the current listener.
        adHelper.a(mAdListener);

        for (Map.Entry<String, String> entry : mExtraParameterMap.entrySet()) {
            adHelper.b(entry.getKey(), entry.getValue());
        }
        return adHelper;
    }

    public void destroyAd() {
        // Every cached helper is released, not only the current one; the map is cleared after the
        // loop because changing it while iterating its keys would throw.
        for (com.adsdk.android.ads.config.Mediation mediation : mAdHelpers.keySet()) {
            y_2 adHelper = mAdHelpers.get(mediation);
            if (adHelper != null) {
                adHelper.e();
            }
        }
        // Afterwards isReady is false and show does nothing until loadAd builds a new helper.
        mAdHelpers.clear();
    }

    public void hidAd() {
        // Acts only on the current mediation's helper; helpers kept for other mediations are left
        // as they are.
        k0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.b();
        }
    }

    public void setAdListener(MrecAdListener mrecAdListener) {
        mAdListener = mrecAdListener;
        // Helpers for other mediations receive the new listener only when a later loadAd selects
        // them.
        y_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(mAdListener);
        }
    }

    public void setExtraParameters(String key, String value) {
        // Not pushed to any existing helper here; it takes effect on the next loadAd.
        mExtraParameterMap.put(key, value);
    }

    // 开始自动刷新功能
    public void startAutoRefresh() {
        // Before any successful load there is no helper, so starting or stopping refresh is a
        // no-op.
        j0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a();
        }
    }

    // 停止自动刷新功能
    public void stopAutoRefresh() {
        j0_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.c();
        }
    }
}
