/*
 * Native-ad variant of DialogHelper: it lazily takes its AdInventory from OxNativeAdManager's
 * dispatchController for the ad unit name, caches it in the controller field, and load passes
 * straight to the inherited internalLoad.
 */
package com.adsdk.core;

import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.util.AdSdkLog;

public class NativeAdLoader extends DialogHelper {

    public NativeAdLoader(AdContext adUnit) {
        super(adUnit);
    }

    @Override
    public AdInventory getController() {
        if (controller == null) {
            controller = OxNativeAdManager.getInstance().dispatchController(adUnit.getName());
        }
        return controller;
    }

    @Override
    public void load(int loadNumNeeded, OxAdStrategy.StrategyListener strategyListener) {
        AdSdkLog.d("OxNativeAdLoader", " load");
        internalLoad(loadNumNeeded, strategyListener);
    }
}
