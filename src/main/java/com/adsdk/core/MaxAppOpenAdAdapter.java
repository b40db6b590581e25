/*
 * Wraps an AppLovin MAX app-open ad in the SDK's OpenAdHelper contract. MAX callbacks for display,
 * hide, click and display failure become the helper's report calls, and revenue goes through
 * reportRevenue plus a MAX event post. showAd checks readiness before showing. release cancels the
 * listener at once but tears down the MAX object later on the main thread.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.openads.OpenAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class MaxAppOpenAdAdapter extends OpenAdHelper {

    public MaxAppOpenAd appOpenAd;

    public MaxAppOpenAdAdapter(AdContext adManager, MaxAppOpenAd ad) {
        super(adManager);
        this.appOpenAd = ad;

        this.appOpenAd.setRevenueListener(revenueAd -> reportRevenue(revenueAd));

        appOpenAd.setListener(new MaxAdListener() {
            // Load success and load failure are only logged here; this listener reports nothing
            // for either.
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                AdSdkLog.d("OxMaxOpenAdsAd", "onAdLoaded");

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                AdSdkLog.d("OxMaxOpenAdsAd", "onAdDisplayed");
                MaxAppOpenAdAdapter.this.reportDisplayed();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                AdSdkLog.d("OxMaxOpenAdsAd", "onAdHidden");
                MaxAppOpenAdAdapter.this.reportClosed();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                AdSdkLog.d("OxMaxOpenAdsAd", "onAdClicked");
                reportClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                AdSdkLog.d("OxMaxOpenAdsAd", "onAdLoadFailed");

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                AdSdkLog.d("OxMaxOpenAdsAd", "onAdDisplayFailed");
                reportDisplayFailed(new OxError(maxError.getCode(), maxError.getMessage(), OxError.ErrorType.Adapter));
            }
        });
    }

    @Override
    public boolean isReady() {
        // Ready only when the MAX ad exists, MAX itself reports it ready, and the expiry from
        // BaseAd has not passed.
        return appOpenAd != null && appOpenAd.isReady() && !isExpired();
    }

    @Override
    public void showAd(Activity activity, String scene) {
        // A not-ready ad logs the scene with a reason and fails with error 22 instead of calling
        // showAd.
        if (!isReady()) {
            onAdEvent(scene, "Ad Not Ready");
            reportDisplayFailed(OxError.createError(22));
            return;
        }
        onAdEvent(scene, null);

        trackEvent();
        appOpenAd.showAd(scene);
    }

    @Override
    public void release() {
        super.release();
        // Disposal is posted rather than run inline, so the MAX object is touched on the main
        // thread.
        MainThread.getInstance().getMainHandler().post(() -> disposeAd());
    }

    private void disposeAd() {
        // Listeners are detached before destroy so no callback reaches this adapter afterwards.
        // Nulling the field keeps repeated disposal harmless and makes isReady false.
        if (appOpenAd != null) {
            appOpenAd.setRevenueListener(null);
            appOpenAd.setListener(null);
            appOpenAd.destroy();
            appOpenAd = null;
        }
    }

    /** Revenue entry (app.callback.HistoryObserver 21). */
    public static void onRevenuePaid(MaxAd ad, MaxAppOpenAdAdapter adapter) {
        adapter.reportRevenue(ad);
    }

    private void reportRevenue(MaxAd ad) {
        AdSdkLog.d("OxMaxOpenAdsAd", "onAdLoaded");
        reportRevenue();
        AdSdkEventHelper.postMaxAdEvent(ad, this.networkName);
    }
}
