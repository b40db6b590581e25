/*
 * Wraps a loaded AdMob app-open ad so the SDK's open-ad helper can show it, track it and release
 * it. The constructor hooks paid-event and full-screen callbacks that turn each AdMob event into
 * the matching report call on the helper. showAd checks readiness and records the impression event
 * on the calling thread, then posts the actual AdMob show to the main-thread handler, and release
 * posts teardown to that same handler. isReady needs the wrapped ad to be present, so once
 * destroyAppOpenAd has run, a later showAd fails its readiness check.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.openads.OpenAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdmobAppOpenAd extends OpenAdHelper {

    public AppOpenAd appOpenAd;

    /**
     * Clears both listeners before dropping the reference, so the AdMob object no longer holds
     * callbacks into this wrapper; the field is nulled even if clearing throws.
     */
    private void destroyAppOpenAd() {
        if (appOpenAd != null) {

            try {
                appOpenAd.setFullScreenContentCallback(null);
                appOpenAd.setOnPaidEventListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            appOpenAd = null;
        }
    }


    @Override
    public void showAd(Activity activity, String impressionId) {
        AdSdkLog.d("OxAdmobOpenAdsAd", "onShow");
        // Not ready means the ad was released or has expired; the failure is logged against the
        // impression id and reported with error code 22, and AdMob is never touched.
        if (!isReady()) {
            onAdEvent(impressionId, "Ad Not Ready");
            reportDisplayFailed(OxError.createError(22));
            return;
        }

        // A null reason records the attempt as accepted, in contrast to the failure branch above,
        // which passes a reason string.
        onAdEvent(impressionId, null);
        trackEvent();

        // The show itself runs on the main thread, so this method may be called from any thread;
        // the displayed or failed result arrives later through the content callback set in the
        // constructor.
        MainThread.getInstance().getHandler().post(() -> showAd(activity));
    }


    @Override
    public void release() {
        super.release();
        AdSdkLog.d("OxAdmobOpenAdsAd", "doRelease");
        // Posted to the same handler as show, so it runs after any show that is already queued.
        MainThread.getInstance().getHandler().post(() -> destroyAppOpenAd());
    }

    /** Paid-event entry (app.callback.HistoryObserver default). */
    public static void forwardRevenue(AdmobAppOpenAd ad, AdValue adValue) {
        ad.trackRevenue(adValue);
    }

    /**
     * Reports revenue to the helper, then forwards the raw AdValue with this ad's unit id,
     * placement and id, tagged with the open-ads format.
     */
    private void trackRevenue(AdValue adValue) {
        AdSdkLog.d("OxAdmobOpenAdsAd", "onOxAdClicked");
        reportRevenue();
        AdSdkEventHelper.postAdValueMicros(adUnitId, AdFormat.OPEN_ADS, placement, adValue, adId);
    }

    private void showAd(final Activity activity) {
        appOpenAd.show(activity);
    }


    public AdmobAppOpenAd(AdContext context, AppOpenAd appOpenAd) {
        super(context);
        this.appOpenAd = appOpenAd;

        // Registered at construction, so revenue from every show of this ad reaches trackRevenue.
        appOpenAd.setOnPaidEventListener(adValue -> trackRevenue(adValue));

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdSdkLog.d("OxAdmobOpenAdsAd", "onOxAdClicked");
                AdmobAppOpenAd.this.reportClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdSdkLog.d("OxAdmobOpenAdsAd", "onOxAdClose");
                AdmobAppOpenAd.this.reportClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdSdkLog.d("OxAdmobOpenAdsAd", "onOxAdDisplayFailed");
                // AdMob's own code and message are kept and tagged as an adapter error, which
                // keeps them apart from the SDK's codes such as 22.
                AdmobAppOpenAd.this.reportDisplayFailed(new OxError(adError.getCode(), adError.getMessage(), OxError.ErrorType.Adapter));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdSdkLog.d("OxAdmobOpenAdsAd", "onAdImpression");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AdSdkLog.d("OxAdmobOpenAdsAd", "onOxAdDisplayed");
                AdmobAppOpenAd.this.reportDisplayed();
            }
        });
    }

    @Override
    public boolean isReady() {
        return appOpenAd != null && !isExpired();
    }
}
