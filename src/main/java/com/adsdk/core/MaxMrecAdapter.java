/*
 * Adapts a MAX banner view for the SDK's MREC type. showAd moves the view into the caller's
 * container, hide and stopAutoRefresh pause refreshing, and releaseOnMainThread destroys the view.
 * The autoRefresh field remembers whether refresh is wanted: showAd restarts refresh only while it
 * is set, and hide pauses without clearing it. AppLovin callbacks attached in the constructor feed
 * the superclass notify methods and a loaded-duration event with waterfall details.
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
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class MaxMrecAdapter extends MrecAd {

  public MaxAdView adView;
  public boolean autoRefresh = true;

  @Override
  public boolean isReady() {
    return super.isReady();
  }

  @Override
  public void showAd(ViewGroup adContainer, String position) {

    // A missing view or container fails the show before any readiness event is logged.
    if (adView == null || adContainer == null) {
      onAdEvent(position, "AdView is null or AdContainer is null");
      notifyDisplayFailed(OxError.createError(23));
      return;
    }

    String errorMsg = null;
    // Readiness only sets the message attached to the event; a not-ready ad still goes on to be
    // displayed.
    if (!isReady()) {
      errorMsg = "Ad Not Ready";
    }
    onAdEvent(position, errorMsg);

    if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.MREC)) {
      AdSdkEventHelper.postAdStateEventAlt(getAdManager(), position);
      notifyDisplayFailed(OxError.createError(21));
      return;
    }

    if (autoRefresh) {
      adView.startAutoRefresh();
    }

    adView.setVisibility(View.VISIBLE);
    // A View can have only one parent, and addView throws if it already has one, so the view is
    // first detached from any earlier container.
    ViewParent parentLayout = adView.getParent();
    if (parentLayout instanceof ViewGroup) {
      ((ViewGroup) parentLayout).removeView(adView);
    }
    // Clears whatever the container held so the MREC is its only child.
    adContainer.removeAllViews();
    trackEvent();
    adContainer.addView(adView);
  }

  @Override
  public void startAutoRefresh() {
    autoRefresh = true;
    if (adView != null) {
      adView.startAutoRefresh();
    }
  }

  @Override
  public void stopAutoRefresh() {
    autoRefresh = false;

    // The flag is cleared first, so later showAd calls leave refresh off until startAutoRefresh.
    pauseAutoRefreshImmediately();
  }

  public final void pauseAutoRefreshImmediately() {
    if (adView != null) {
      adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
      adView.stopAutoRefresh();
    }
  }

  @Override
  public void hide() {
    if (adView == null) {
      return;
    }
    // autoRefresh is left as is, so the next showAd resumes refreshing if it was enabled.
    adView.setVisibility(View.GONE);
    pauseAutoRefreshImmediately();
  }

  @Override
  public void releaseOnMainThread() {
    super.releaseOnMainThread();
    // Posted to the main handler so the view is destroyed on the main thread after the superclass
    // release.
    MainThread.getInstance().getHandler().post(this::destroyAdView);
  }

  private void destroyAdView() {
    if (adView != null) {
      // Listeners are cleared before destroy so no callbacks reach this adapter afterwards.
      adView.setRevenueListener(null);
      adView.setListener(null);
      adView.destroy();
      adView = null;
    }
  }

  /** Revenue entry (app.callback.HistoryObserver 19). */
  public static void dispatchRevenue(MaxAd ad, MaxMrecAdapter adapter) {
    adapter.handleExpanded(ad);
  }

  private void handleExpanded(MaxAd ad) {
    AdSdkLog.d("OxMaxMrecAd", "onAdExpanded");
    // Reached from the revenue listener: notifies revenue, then posts the MAX ad details with
    // networkName.
    notifyRevenue();
    AdSdkEventHelper.postMaxAdEvent(ad, networkName);
  }

  public MaxMrecAdapter(AdContext adContext, MaxAdView ad) {
    super(adContext);

    adView = ad;

    ad.setRevenueListener(this::handleExpanded);

    adView.setListener(
        new MaxAdViewAdListener() {
          @Override
          public void onAdLoaded(MaxAd ad) {
            AdSdkLog.d("OxMaxMrecAd", "onAdLoaded");
            // Waterfall fields stay -1 or null when MAX supplies no waterfall; the load count is
            // the number of network responses.
            int waterfallLoadCount = -1;
            long waterfallLatency = -1L;
            String waterfallName = null;
            MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
            if (waterfallInfo != null) {
              waterfallName = waterfallInfo.getName();
              waterfallLoadCount = waterfallInfo.getNetworkResponses().size();
              waterfallLatency = waterfallInfo.getLatencyMillis();
            }

            // Log load success event
            AdSdkEventHelper.postLoadedDurationEvent(
                getAdManager(),
                creativeId,
                0L,
                ad.getSize().toString(),
                ad.getNetworkName(),
                waterfallName,
                waterfallLoadCount,
                waterfallLatency,
                ad.getCreativeId(),
                ad.getRevenue());
          }

          @Override
          public void onAdLoadFailed(String adUnitId, MaxError error) {
            AdSdkLog.d("OxMaxMrecAd", "onAdLoadFailed");
          }

          @Override
          public void onAdDisplayed(MaxAd ad) {
            AdSdkLog.d("OxMaxMrecAd", "onAdDisplayed");
            notifyDisplayed();
          }

          @Override
          public void onAdHidden(MaxAd ad) {
            AdSdkLog.d("OxMaxMrecAd", "onAdHidden");
            notifyClosed();
          }

          @Override
          public void onAdClicked(MaxAd ad) {
            AdSdkLog.d("OxMaxMrecAd", "onAdClicked");
            notifyClicked();
          }

          @Override
          public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            AdSdkLog.d("OxMaxMrecAd", "onAdDisplayFailed");
            notifyDisplayFailed(
                new OxError(
                    error.getCode(), error.getMessage(), OxError.ErrorType.Adapter));
          }

          // Expand and collapse are only logged.
          @Override
          public void onAdExpanded(MaxAd ad) {
            AdSdkLog.d("OxMaxMrecAd", "onAdExpanded");
          }

          @Override
          public void onAdCollapsed(MaxAd ad) {
            AdSdkLog.d("OxMaxMrecAd", "onAdCollapsed");
          }
        });
  }
}
