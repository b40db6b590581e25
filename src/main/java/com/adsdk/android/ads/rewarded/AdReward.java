package com.adsdk.android.ads.rewarded;

/**
 * The reward a rewarded ad grants, as passed to RewardedAdListener.onUserRewarded.
 */
public class AdReward {
}
