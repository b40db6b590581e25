/*
 * Wraps a Google Mobile Ads AdView as a BannerAd. The constructor wires the view's ad listener and
 * paid-event listener, so clicks, closes, impressions, loads and revenue reach base-class
 * reporting and the event helpers. showInto checks the view and container, reports readiness,
 * checks the banner memory limit, then resumes refresh if it is enabled and moves the view into
 * the container. pauseRefresh and resumeRefresh toggle autoRefreshEnabled, which showInto reads.
 * release posts destruction of the view to the main-thread handler.
 */
package com.adsdk.core;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.adsdk.android.ads.banner.BannerAd;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;

public class AdMobBannerAd extends BannerAd {

    public AdView adView;
    /**
     * showInto reads this flag, so a banner paused through pauseRefresh stays paused when it is
     * shown again.
     */
    public boolean autoRefreshEnabled = true;

    public AdMobBannerAd(AdContext adContext, AdView adView) {
        super(adContext);
        this.adView = adView;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdSdkLog.d("OxAdmobBannerAd", "onAdClicked");
                AdMobBannerAd.this.onClicked();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
                AdSdkLog.d("OxAdmobBannerAd", "onAdClosed");
                AdMobBannerAd.this.onClosed();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdSdkLog.d("OxAdmobBannerAd", "onAdImpression");
                AdMobBannerAd.this.onDisplayed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdSdkLog.d("OxAdmobBannerAd", "onAdLoaded");
                // report the loaded banner
                final ResponseInfo response = adView.getResponseInfo();
                // The adapter class name is null when the view has no response info.
                final String adapterClassName = response != null ? response.getMediationAdapterClassName() : null;
                // The load report passes zero or null for every field except the creative id and
                // the adapter class name.
                AdSdkEventHelper.postLoadedDurationEvent(getAdManager(), creativeId,
                        0L, null, adapterClassName,
                        null, 0, 0,
                        null, 0);
            }
        });
        adView.setOnPaidEventListener(this::onAdRevenue);
    }

    /**
     * Listeners are detached before destroy, so no callback reaches this object afterwards.
     * Nulling the field makes later hide, pause, resume and show calls skip the view.
     */
    private void destroyAdView() {
        if (adView != null) {
            try {
                adView.setAdListener(null);
                adView.setOnPaidEventListener(null);
                adView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView = null;
        }
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    /**
     * Pauses the view without touching autoRefreshEnabled, so after hide a later showInto still
     * resumes refresh if it was enabled.
     */
    public final void pauseAutoRefresh() {
        AdSdkLog.d("OxAdmobBannerAd", "internalStopAutoRefresh");
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void hide() {
        if (adView == null) {
            return;
        }
        adView.setVisibility(View.GONE);
        pauseAutoRefresh();
    }

    @Override
    public void release() {
        super.release();
        AdSdkLog.d("OxAdmobBannerAd", "doRelease");
        final Handler handler = MainThread.getInstance().getHandler();
        // Destruction is posted to the main-thread handler, so the view is torn down after release
        // returns, not during it.
        handler.post(this::destroyAdView);
    }

    @Override
    public void resumeRefresh() {
        AdSdkLog.d("OxAdmobBannerAd", "startAutoRefresh");
        autoRefreshEnabled = true;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void pauseRefresh() {
        AdSdkLog.d("OxAdmobBannerAd", "stopAutoRefresh");
        autoRefreshEnabled = false;
        pauseAutoRefresh();
    }

    @Override
    public void showInto(final ViewGroup adContainer, String bidId) {
        // A missing view or container is reported as error 23, and the method stops before
        // touching any view.
        if (adView == null || adContainer == null) {
            onAdEvent(bidId, "AdView is null or AdContainer is null");
            super.onDisplayFailed(OxError.createError(23));
            return;
        }
        // Null means the ad is ready.
        onAdEvent(bidId, isReady() ? null : "Ad Not Ready");

        // When the banner memory limit is reached, a state event is posted and display fails with
        // error 21; the view is never made visible.
        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.BANNER)) {
            AdSdkEventHelper.postAdStateEventAlt(getAdManager(), bidId);
            super.onDisplayFailed(OxError.createError(21));
            return;
        }

        if (autoRefreshEnabled) {
            adView.resume();
        }
        adView.setVisibility(View.VISIBLE);

        // add to container
        final ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        // The container is emptied so the banner becomes its only child.
        adContainer.removeAllViews();
        super.logLoad();
        adContainer.addView(adView);
    }

    /** Paid-event entry (app.callback.HistoryObserver 10). */
    public static void forwardAdRevenue(AdMobBannerAd ad, AdValue adValue) {
        ad.onAdRevenue(adValue);
    }

    /**
     * Marks revenue in the base class, then posts the AdValue with the unit id, banner format, ad
     * id and network name.
     */
    private void onAdRevenue(AdValue adValue) {
        AdSdkLog.d("OxAdmobBannerAd", "onOxAdRevenue");
        super.onRevenue();
        AdSdkEventHelper.postAdValueMicros(adUnitId, AdFormat.BANNER,
                adId, adValue, networkName);
    }


}
