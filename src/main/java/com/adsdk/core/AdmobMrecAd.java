/*
 * Wraps a Google Mobile Ads AdView as an MrecAd. The constructor routes the view's impression,
 * click and close events to the base class notifications, load events to a loaded-duration post,
 * and paid events to reportRevenue. showAd moves the view into a caller's container; hide and
 * stopAutoRefresh pause it, and release destroys it on the main thread. The autoRefreshEnabled
 * flag, set by startAutoRefresh and stopAutoRefresh, decides whether showAd resumes the view.
 */
package com.adsdk.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.mrec.MrecAd;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;

/**
 * AdMob MREC ad.
 */
public class AdmobMrecAd extends MrecAd {

    /**
     * Set to null by destroyAdView, so every method that uses it checks for null first.
     */
    public AdView adView;

    /**
     * Read by showAd: the view is resumed on display only while this is true.
     */
    public boolean autoRefreshEnabled = true;

    public AdmobMrecAd(final AdContext adContext, final AdView adView) {
        super(adContext);
        this.adView = adView;

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdSdkLog.d("OxAdmobMrecAd", "onAdImpression");
                notifyDisplayed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdSdkLog.d("OxAdmobMrecAd", "onAdLoaded");
                String adapterClassName = null;
                // When there is no response info, the adapter class name stays null in the posted
                // event.
                final ResponseInfo responseInfo = adView.getResponseInfo();
                if (responseInfo != null) {
                    adapterClassName = responseInfo.getMediationAdapterClassName();
                }
                AdSdkEventHelper.postLoadedDurationEvent(
                        getAdManager(), creativeId, 0L, null, adapterClassName,
                        null, 0, 0L, null, 0.0);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdSdkLog.d("OxAdmobMrecAd", "onAdClicked");
                notifyClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdSdkLog.d("OxAdmobMrecAd", "onAdClosed");
                notifyClosed();
            }

        });
        // Paid events take the same path as forwardRevenue, through reportRevenue.
        this.adView.setOnPaidEventListener(
                adValue -> reportRevenue(adValue));
    }

    /** Paid-event entry (app.callback.HistoryObserver 12). */
    public static void forwardRevenue(AdmobMrecAd ad, AdValue adValue) {
        ad.reportRevenue(adValue);
    }

    private void reportRevenue(final AdValue adValue) {
        AdSdkLog.d("OxAdmobMrecAd", "onOxAdRevenue");
        // Listeners are notified first, then the micro-unit value is posted with the ad unit,
        // placement and ad id.
        super.notifyRevenue();
        AdSdkEventHelper.postAdValueMicros(adUnitId, AdFormat.MREC,
                placement, adValue, adId);
    }

    @Override
    public void hide() {
        if (adView == null) {
            return;
        }
        // Hiding also pauses the view; a later showAd resumes it only if auto refresh is still
        // enabled.
        adView.setVisibility(View.GONE);
        pauseAdView();
    }

    @Override
    public void startAutoRefresh() {
        AdSdkLog.d("OxAdmobMrecAd", "startAutoRefresh");
        autoRefreshEnabled = true;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void stopAutoRefresh() {
        AdSdkLog.d("OxAdmobMrecAd", "stopAutoRefresh");
        autoRefreshEnabled = false;
        pauseAdView();
    }

    public final void pauseAdView() {
        AdSdkLog.d("OxAdmobMrecAd", "internalStopAutoRefresh");
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void showAd(final ViewGroup adContainer, final String tag) {
        if (adView == null || adContainer == null) {
            // Covers a view already released or a missing container: error 23 is reported and
            // nothing is attached.
            onAdEvent(tag, "AdView is null or AdContainer is null");
            notifyDisplayFailed(OxError.createError(23));
            return;
        }
        // An ad that is not ready is only logged with this message; display still continues.
        onAdEvent(tag, isReady() ? null : "Ad Not Ready");
        // Check Memory Limit.
        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.MREC)) {
            AdSdkEventHelper.postAdStateEventAlt(getAdManager(), tag);
            notifyDisplayFailed(OxError.createError(21));
            return;
        }
        if (autoRefreshEnabled) {
            // Skipped after stopAutoRefresh, so the view is shown in its paused state.
            adView.resume();
        }
        adView.setVisibility(View.VISIBLE);
        // Detach a view from its parent view group.
        ViewParent oldParent = adView.getParent();
        // An Android View can have only one parent, and addView throws if the child is still
        // attached elsewhere, so the view is detached first.
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(adView);
        }

        //Check if the adContainer has views currently in it. Remove them if it contains any.
        adContainer.removeAllViews();
        trackEvent();
        adContainer.addView(adView);
    }

    @Override
    public void release() {
        super.release();
        AdSdkLog.d("OxAdmobMrecAd", "doRelease");
        // The base release runs first; teardown of the view is then posted to the main thread's
        // handler.
        MainThread.getInstance().getMainHandler().post(this::destroyAdView);
    }

    private void destroyAdView() {
        if (adView != null) {
            try {
                // Listeners are cleared before destroy so no callbacks reach the released ad. Any
                // exception is printed, and adView is set to null either way.
                adView.setAdListener(null);
                adView.setOnPaidEventListener(null);
                adView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView = null;
        }
    }
}
