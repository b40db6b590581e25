/*
 * Interstitial variant of DialogHelper. It fetches its controller lazily from the interstitial
 * manager singleton by ad unit name and then reuses it. load only logs before handing off to the
 * shared internalLoad.
 */
package com.adsdk.core;

import com.adsdk.android.ads.interstitial.OxInterstitialAdManager;
import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.util.AdSdkLog;

public class InterstitialAdLoader extends DialogHelper {
   public InterstitialAdLoader(AdContext adContext) {
      super(adContext);
   }

   @Override
   public AdInventory getController() {
      if (controller == null) {
         controller = OxInterstitialAdManager.getInstance().dispatchController(adUnit.getName());
      }

      return controller;
   }

   @Override
   public void load(int timeoutMillis, OxAdStrategy.StrategyListener listener) {
      AdSdkLog.d("OxInterstitialAdLoader", " load");
      internalLoad(timeoutMillis, listener);
   }
}
