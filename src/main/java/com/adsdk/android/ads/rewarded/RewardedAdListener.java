/*
 * Extends AdListener with empty reward, video start and video complete callbacks that subclasses
 * override as needed.
 */
package com.adsdk.android.ads.rewarded;

import com.adsdk.android.ads.AdListener;

/**
 * 激励视屏 监听器
 */
public abstract class RewardedAdListener extends AdListener {

    public void onUserRewarded(AdReward reward) {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoCompleted() {
    }
}
