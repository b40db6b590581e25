/*
 * Banner loader that binds lazily to the inventory controller the banner manager dispatches for
 * this ad unit's name, and hands batch loads to the inherited internalLoad.
 */
package com.adsdk.android.ads.banner;

import com.adsdk.core.AdInventory;
import com.adsdk.core.DialogHelper;
import com.adsdk.core.AdContext;
import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.util.AdSdkLog;

public class OxBannerAdLoader extends DialogHelper {
    private static final String TAG = "OxBannerAdLoader";

    public OxBannerAdLoader(AdContext adUnit){
        super(adUnit);
    }

    @Override
    public AdInventory getController() {
        // The controller is looked up once and cached in the inherited field; later calls return
        // the same instance.
        if (controller == null) {
            controller = OxBannerAdManager.getInstance().dispatchController(adUnit.getName());
        }
        return controller;
    }

    @Override
    public void load(int batch, OxAdStrategy.StrategyListener listener) {
        AdSdkLog.d(TAG, " load");
        internalLoad(batch,listener);

    }

}
