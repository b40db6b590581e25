/*
 * Waits for mediation init and then continues one ad load, chosen by kind, passing along the init
 * outcome.
 */
package com.adsdk.core;

import com.adsdk.android.ads.config.Mediation;

public final class ConsentResultAdapter implements AdSdkMediationHelper.InitListener {
   public final int kind;
   public final AdSdkMediationHelper.AdLoadListener owner;
   public final Mediation mediation;

   public ConsentResultAdapter(AdSdkMediationHelper.AdLoadListener owner, Mediation mediation, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.mediation = mediation;
   }

   @Override
   public final void onInitResult(boolean initialized) {
      // 0 loads a banner, 1 a rewarded ad and 2 an interstitial; any other value, including a
      // negative one, loads an MREC. The owner, the mediation and the initialized flag are passed
      // through unchanged.
      switch (this.kind) {
         case 0:
            AdSdkMediationHelper.loadBannerAd(this.owner, this.mediation, initialized);
            return;
         case 1:
            AdSdkMediationHelper.loadRewardedAd(this.owner, this.mediation, initialized);
            return;
         case 2:
            AdSdkMediationHelper.loadInterstitialAd(this.owner, this.mediation, initialized);
            return;
         default:
            AdSdkMediationHelper.loadMrecAd(this.owner, this.mediation, initialized);
            return;
      }
   }
}
