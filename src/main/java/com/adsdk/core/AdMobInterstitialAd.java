/*
 * Wraps a Google Mobile Ads InterstitialAd. The constructor connects the paid-event listener and
 * the full-screen callbacks to click, close, display-failed and displayed reporting. doShow posts
 * showAd to the main-thread handler; showAd checks the network, readiness and the memory limit
 * before it reports an impression and shows the ad. release posts the clearing of listeners and of
 * the ad reference to the same handler.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.interstitial.InterstitialAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdMobInterstitialAd extends InterstitialAdHelper {

    /**
     * Becomes null after release, which makes isReady return false.
     */
    public InterstitialAd interstitialAd;

    public AdMobInterstitialAd(AdContext context, InterstitialAd interstitialAd) {
        super(context);
        this.interstitialAd = interstitialAd;

        interstitialAd.setOnPaidEventListener(this::onAdRevenue);
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
                AdSdkLog.d("OxAdmobInterstitialAd", "onAdImpression");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
                AdSdkLog.d("OxAdmobInterstitialAd", "onOxAdClicked");
                AdMobInterstitialAd.this.reportClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Code to be executed when the ad showed full screen content ended.
                super.onAdDismissedFullScreenContent();
                AdSdkLog.d("OxAdmobInterstitialAd", "onOxAdClosed");
                AdMobInterstitialAd.this.reportClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(final AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdSdkLog.d("OxAdmobInterstitialAd", "onOxAdDisplayFailed");
                final int errorCode = adError.getCode();
                final String errorMessage = adError.getMessage();
                // The SDK's error code and message are wrapped as an Adapter-type OxError.
                AdMobInterstitialAd.this.reportDisplayFailed(new OxError(errorCode, errorMessage, OxError.ErrorType.Adapter));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Code to be executed when the ad showed full screen content.
                super.onAdShowedFullScreenContent();
                AdSdkLog.d("OxAdmobInterstitialAd", "onOxAdDisplayed");
                AdMobInterstitialAd.this.reportDisplayed();
            }
        });
    }

    private void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.setOnPaidEventListener(null);
            interstitialAd.setFullScreenContentCallback(null);
            // Dropping the reference makes isReady false, and showAd skips the show call.
            interstitialAd = null;
        }
    }

    @Override
    public boolean isReady() {
        // Ready means an ad is still held, the network is connected, and the ad has not expired.
        return interstitialAd != null && DeviceInfo.isNetworkConnected() && !isExpired();
    }

    /**
     * The first failing check picks the error: network 6, readiness 22, memory limit 21. isReady
     * also checks the network, so because of this order an offline device reports 6 rather than
     * 22.
     */
    private void showAd(String bidId, final Activity activity) {
        int errorCode;
        String errorMessage;
        if (!DeviceInfo.isNetworkConnected()) {
            errorCode = 6;
            errorMessage = "Network unavailable";
        } else if (!isReady()) {
            errorCode = 22;
            errorMessage = "Ad Not Ready";
        } else if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.INTERSTITIAL)) {
            AdSdkEventHelper.postAdStateEventAlt(getAdManager(), bidId);
            errorCode = 21;
            errorMessage = null;
        } else {
            // A null message records a successful show attempt; the impression is reported before
            // show is called.
            onAdEvent(bidId, (String)null);
            reportImpression();
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
            return;
        }

        // The memory-limit case is not reported as a show attempt.
        if (errorMessage != null) {
            onAdEvent(bidId, errorMessage);
        }
        // Every failing branch ends here with the error code chosen above.
        reportDisplayFailed(OxError.createError(errorCode));
    }

    @Override
    public void release() {
        super.release();
        MainThread.getInstance().getHandler().post(this::destroyInterstitialAd);
    }

    @Override
    public void doShow(final Activity activity, String bidId) {
        // Showing is posted to the main thread, so any failure is reported after doShow has
        // returned.
        MainThread.getInstance().getHandler().post(() -> showAd(bidId, activity));
    }

    /** Paid-event entry (app.callback.HistoryObserver 11). */
    public static void forwardAdRevenue(AdMobInterstitialAd ad, AdValue adValue) {
        ad.onAdRevenue(adValue);
    }

    /**
     * Marks revenue in the base class, then posts the AdValue with the unit id, interstitial
     * format, ad id and network name.
     */
    private void onAdRevenue(AdValue adValue) {
        AdSdkLog.d("OxAdmobInterstitialAd", "onOxAdRevenue");
        super.reportRevenue();
        AdSdkEventHelper.postAdValueMicros(adUnitId, AdFormat.INTERSTITIAL,
                adId, adValue, networkName);
    }

}
