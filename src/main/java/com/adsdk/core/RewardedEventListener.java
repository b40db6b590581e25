/*
 * One object answers two Google Mobile Ads callbacks for an AdmobRewardedAd. A paid event is
 * forwarded for revenue tracking, and an earned reward is forwarded to the owner's reward
 * handling, both through the owner's static methods.
 */
package com.adsdk.core;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedEventListener implements OnUserEarnedRewardListener, OnPaidEventListener {
   public final AdmobRewardedAd owner;

   public RewardedEventListener(AdmobRewardedAd owner) {
      this.owner = owner;
   }

   @Override
   public void onPaidEvent(AdValue adValue) {
      AdmobRewardedAd.trackRevenue(this.owner, adValue);
   }

   @Override
   public void onUserEarnedReward(RewardItem rewardItem) {
      AdmobRewardedAd.onRewardEarned(this.owner, rewardItem);
   }
}
