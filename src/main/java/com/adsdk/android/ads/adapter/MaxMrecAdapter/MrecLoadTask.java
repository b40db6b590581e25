/*
 * Runs on the main thread after MaxMrecAdapter.onLoad posts it, and builds the MaxAdView for the
 * adapter's MAX ad unit. It sets the placement, extra parameters, listener and a fixed 300 by 250
 * dp size on the view. It then loads the view either at once or after an APS request. Any failure
 * during setup is reported to the adapter as an error.
 */
package com.adsdk.android.ads.adapter.MaxMrecAdapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.adsdk.core.AdSdkMediationHelper;
import com.adsdk.core.KeywordsManager;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public class MrecLoadTask implements Runnable {
    public final MaxMrecAdapter adapter;

    public MrecLoadTask(MaxMrecAdapter mrecAdapter) {
        adapter = mrecAdapter;
    }

    @Override
    public void run() {
        try {
            // The ad unit name becomes the placement id, stored on the adapter and then passed to
            // setPlacementId.
            MaxMrecAdapter.setPlacementOf(adapter, adapter.adUnit.getName());
            adapter.setPlacementId(MaxMrecAdapter.getPlacementOf(adapter));
            KeywordsManager.getInstance().onMediationSelected(Mediation.MAX);
            // The view is built with AdSdkConfig.appContext, not the adapter's context, which is
            // why this path needs no Activity.
            MaxAdView adView = new MaxAdView(MaxMrecAdapter.getAdUnitIdOf(adapter), MaxAdFormat.MREC, AdSdkConfig.appContext);
            adapter.applyExtraParameters(adView);
            adView.setListener(new MrecAdListener(this, adView));
            // Converts 300 by 250 dp to pixels; at a density of 2.0, for example, the layout
            // becomes 600 by 500 pixels.
            final int width = AppLovinSdkUtils.dpToPx(AdSdkConfig.appContext, 300);
            final int height = AppLovinSdkUtils.dpToPx(AdSdkConfig.appContext, 250);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            adView.setLayoutParams(layoutParams);
            // The MAX placement is set only when the ad unit name is non-empty.
            if (!TextUtils.isEmpty(adapter.adUnit.getName())) {
                adView.setPlacement(adapter.adUnit.getName());
            }
            Mediation mediation = Mediation.MAX;
            // Without APS the view loads at once; otherwise ApsMrecCallback loads it once the APS
            // request answers.
            if (!AdSdkMediationHelper.isApsAvailable(mediation, AdFormat.MREC)) {
                adapter.reloadView(adView);
            } else {
                AdSdkMediationHelper.requestMrecAd(mediation, new ApsMrecCallback(this, adView));
            }
        } catch (final Throwable throwable) {
            // Any throwable during setup is reported as code 17, with the stack trace in the
            // message.
            MaxMrecAdapter.reportLoadErrorOf(adapter, OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(throwable)));
        }
    }
}
