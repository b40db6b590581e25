/*
 * Loader for open ads whose inventory is the OxOpenAdsManager controller named after the ad unit,
 * fetched lazily and then cached; load hands straight to the shared DialogHelper flow.
 */
package com.adsdk.core;

import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.openads.OxOpenAdsManager;
import com.adsdk.android.ads.util.AdSdkLog;

public class OpenAdLoader extends DialogHelper {

    public OpenAdLoader(AdContext adContext) {
        super(adContext);
    }

    @Override
    public AdInventory getController() {
        if (controller == null) {
            controller = OxOpenAdsManager.getInstance().dispatchController(adUnit.getName());
        }
        return controller;
    }

    @Override
    public void load(int count, OxAdStrategy.StrategyListener listener) {
        AdSdkLog.d("OxOpenAdsLoader", " load");
        internalLoad(count, listener);
    }
}
