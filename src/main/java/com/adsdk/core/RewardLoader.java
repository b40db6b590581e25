/*
 * Loader for rewarded ads whose inventory is the OxRewardAdManager controller named after the ad
 * unit, fetched lazily and then cached; load hands straight to the shared DialogHelper flow.
 */
package com.adsdk.core;

import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.rewarded.OxRewardAdManager;
import com.adsdk.android.ads.util.AdSdkLog;

public class RewardLoader extends DialogHelper {

    public RewardLoader(AdContext adContext) {
        super(adContext);
    }

    @Override
    public AdInventory getController() {
        if (controller == null) {
            controller = OxRewardAdManager.getInstance().dispatchController(adUnit.getName());
        }
        return controller;
    }

    @Override
    public void load(int count, OxAdStrategy.StrategyListener listener) {
        AdSdkLog.d("OxRewardLoader", " load");
        internalLoad(count, listener);
    }
}
