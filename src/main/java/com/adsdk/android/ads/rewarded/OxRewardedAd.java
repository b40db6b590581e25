/*
 * Wraps one rewarded ad unit. loadAd chooses a mediation from the unit config, creates or reuses a
 * helper holding the full id list for it, configures it and starts loading. showAd then plays
 * through that helper in the Activity passed at show time. Helpers are cached per mediation until
 * destroyAd, and the reload flag, listener and extra parameters are reapplied to the helper at
 * each load, so later changes to them apply from the next loadAd.
 */
package com.adsdk.android.ads.rewarded;

import android.app.Activity;

import com.adsdk.a.h_2;
import com.adsdk.a.i_2;
import com.adsdk.a.m1_2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.a_2;
import com.adsdk.android.ads.config.b_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告
 */
public class OxRewardedAd {
    private static final String TAG = "OxRewardedAd";
    private final Activity mActivity;
    // 激励视频广告 监听器
    private RewardedAdListener mAdListener;
    // 广告Helper对象 实例集合
    private final HashMap<Mediation, m1_2> mAdHelpers = new HashMap<>(1);
    // 配置广告信息实体类
    private final i_2 adUnit;
    // 当前广告聚合第三方平台
    private Mediation currentMediation;
    // 是否重新加载失败之后
    private boolean isReloadAfterFailed = true;

    // 额外参数Map
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);

    public OxRewardedAd(Activity activity, String adUnitId) {
        mActivity = activity;
        // 获取 配置广告位实体类
        adUnit = b_2.a.a(adUnitId, a_2.REWARDED);
    }

    // Method: Whether the ad is ready
    public boolean isReady() {
        // False before the first loadAd, since no helper is stored yet.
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

    public void showAd(Activity activity) {
        showAd(activity, null);
    }

    // Method: 是否准备
    private boolean isReady(Mediation mediation) {
        // 获取广告帮助类对象实例
        m1_2 adHelper = mAdHelpers.get(mediation);
        return adHelper != null && adHelper.g();
    }

    // Method: 激励视频广告 加载广告信息
    public void loadAd(String loadingDesc) {
        // 获取 当前广告聚合第三方平台
        currentMediation = adUnit.c();
        // 获取 广告Helper对象
        m1_2 adHelper = getAdHelper(currentMediation);
        // Skipped when the chosen mediation has no configured ids; currentMediation still points
        // at it, so isReady may now report false.
        if (adHelper != null) {
            adHelper.f(loadingDesc);
        }
    }

    public void onClientShowingLimitation(String desc, String currentBlockName) {
        m1_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.b(desc, currentBlockName);
        }
    }

    // Method: 激励视频广告 展示广告信息
    public void showAd(Activity activity, String desc) {
        // 获取 广告Helper对象
        m1_2 adHelper = mAdHelpers.get(currentMediation);
        // With no helper there is nothing to show, and the call returns quietly rather than
        // failing.
        if (adHelper == null) {
            return;
        }
        // The Activity given here, not the constructor's, is passed to the helper for showing.
        adHelper.a(activity, desc);
    }

    private m1_2 getAdHelper(Mediation mediation) {
        List<String> adUnitIds = adUnit.a(mediation);
        if (adUnitIds.isEmpty()) {
            h_2.b(TAG, "Failed to get adUnitId of " + mediation);
            return null;
        }

        m1_2 adHelper = mAdHelpers.get(mediation);
        if (adHelper == null) {
            // The constructor Activity and the complete id list go to the new helper.
            adHelper = new m1_2(mActivity, adUnit.b(), adUnitIds, mediation);
        }
        mAdHelpers.put(mediation, adHelper);
        // Set on each load so a flag changed through setReloadAfterFailed also reaches an existing
        // helper.
        adHelper.d(isReloadAfterFailed);
        adHelper.a(mAdListener);

        for (Map.Entry<String, String> entry : mExtraParameterMap.entrySet()) {
            adHelper.a(entry.getKey(), entry.getValue());
        }
        return adHelper;
    }

    public void destroyAd() {
        // All cached helpers are released; the map is cleared only after the loop so it is not
        // changed during iteration.
        for (Mediation mediation : mAdHelpers.keySet()) {
            m1_2 adHelper = mAdHelpers.get(mediation);
            if (adHelper != null) {
                adHelper.k();
            }
        }
        mAdHelpers.clear();
    }

    public void setAdListener(RewardedAdListener listener) {
        mAdListener = listener;
        // Only the current helper is updated now; others receive the listener when a later load
        // picks them.
        m1_2 adHelper = mAdHelpers.get(currentMediation);
        if (adHelper != null) {
            adHelper.a(mAdListener);
        }
    }

    public void setExtraParameters(String key, String value) {
        // A later value for the same key replaces the earlier one and applies from the next load.
        mExtraParameterMap.put(key, value);
    }

    // Method: 设置 是否重新加载失败之后
    public void setReloadAfterFailed(boolean isReloadAfterFailed) {
        // 是否 重新加载失败之后
        this.isReloadAfterFailed = isReloadAfterFailed;
    }
}
