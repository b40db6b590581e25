/*
 * MREC variant of DialogHelper that takes its ad inventory from OxMrecAdManager by unit name and
 * loads through the inherited internalLoad.
 */
package com.adsdk.core;

import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.mrec.OxMrecAdManager;
import com.adsdk.android.ads.util.AdSdkLog;

public class MrecAdLoader extends DialogHelper {
    public MrecAdLoader(AdContext adUnit) {
        super(adUnit);
    }

    @Override
    public AdInventory getController() {
        // Dispatched once per loader and then reused from the controller field.
        if (controller == null) {
            controller = OxMrecAdManager.getInstance().dispatchController(adUnit.getName());
        }
        return controller;
    }

    @Override
    public void load(int reloadSeq, OxAdStrategy.StrategyListener callback) {
        AdSdkLog.d("OxMrecAdLoader", " load");
        internalLoad(reloadSeq, callback);
    }
}
