package com.adsdk.android.ads.rewarded;

import com.adsdk.a.d_2;

/**
 * 激励视屏 监听器
 */
public abstract class RewardedAdListener extends d_2 {

    /**
     * All three callbacks default to no-ops; override only the events needed.
     */
    public void onUserRewarded(AdReward reward) {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoCompleted() {
    }
}
