/*
 * Adapts an AppLovin MAX banner view to the SDK's BannerAd contract. The constructor wires MAX
 * callbacks into the base class: display, display failure, click and revenue reach the BannerAd
 * hooks, load success posts a timing event, and the other callbacks only log. showInto moves the
 * view into the caller's container and restarts refresh when allowed. hide, pauseRefresh and
 * resumeRefresh control visibility and auto refresh, and release posts teardown work to the main
 * thread.
 */
package com.adsdk.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.adsdk.android.ads.banner.BannerAd;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import listeners.ListenerRelay;

public class MaxBannerAd extends BannerAd {
   public MaxAdView adView;
   /**
    * Decides whether showInto restarts auto refresh; pauseRefresh clears it and resumeRefresh sets
    * it.
    */
   public boolean autoRefreshEnabled;

   public MaxBannerAd(AdContext adContext, MaxAdView adView, boolean autoRefreshEnabled) {
      super(adContext);
      this.adView = adView;
      this.autoRefreshEnabled = autoRefreshEnabled;
      adView.setRevenueListener(new ListenerRelay(this, 16));
      this.adView.setListener(new MaxAdViewAdListener() {
         @Override
         public void onAdClicked(MaxAd ad) {
            AdSdkLog.d("OxMaxBannerAd", "onAdClicked");
            MaxBannerAd.onClickInternal(MaxBannerAd.this);
         }

         @Override
         public void onAdCollapsed(MaxAd ad) {
            AdSdkLog.d("OxMaxBannerAd", "onAdCollapsed");
         }

         @Override
         public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            AdSdkLog.d("OxMaxBannerAd", "onAdDisplayFailed");
            MaxBannerAd.notifyError(MaxBannerAd.this,
                  new OxError(error.getCode(), error.getMessage(), OxError.ErrorType.Adapter));
         }

         @Override
         public void onAdDisplayed(MaxAd ad) {
            AdSdkLog.d("OxMaxBannerAd", "onAdDisplayed");
            MaxBannerAd.this.onDisplayed();
         }

         @Override
         public void onAdExpanded(MaxAd ad) {
            AdSdkLog.d("OxMaxBannerAd", "onAdExpanded");
         }

         @Override
         public void onAdHidden(MaxAd ad) {
            AdSdkLog.d("OxMaxBannerAd", "onAdHidden");
         }

         // Load failures are only logged here; no error is reported to the base class.
         @Override
         public void onAdLoadFailed(String adUnitId, MaxError error) {
            AdSdkLog.d("OxMaxBannerAd", "onAdLoadFailed");
         }

         // Waterfall values fall back to defaults when MAX gives no waterfall: the name is null,
         // the response count is -1 and the latency is -1. The duration argument is always 0.
         @Override
         public void onAdLoaded(MaxAd ad) {
            AdSdkLog.d("OxMaxBannerAd", "onAdLoaded");
            MaxAdWaterfallInfo waterfall = ad.getWaterfall();
            String waterfallTitle = null;
            if (waterfall != null) {
               waterfallTitle = waterfall.getName();
            }

            int numberOfWaterfallAds = -1;
            if (waterfall != null) {
               numberOfWaterfallAds = waterfall.getNetworkResponses().size();
            }

            long waterfallLatencyMillis = -1L;
            if (waterfall != null) {
               waterfallLatencyMillis = waterfall.getLatencyMillis();
            }

            AdSdkEventHelper.postLoadedDurationEvent(
               MaxBannerAd.this.getAdManager(),
               MaxBannerAd.getAdUnitId(MaxBannerAd.this),
               0L,
               ad.getSize().toString(),
               ad.getNetworkName(),
               waterfallTitle,
               numberOfWaterfallAds,
               waterfallLatencyMillis,
               ad.getCreativeId(),
               ad.getRevenue()
            );
         }
      });
   }

   public static String getAdUnitId(MaxBannerAd bannerAd) {
      return bannerAd.adUnitId;
   }

   public static void onDestroyRequested(MaxBannerAd bannerAd) {
      bannerAd.destroyAdView();
   }

   public static void dispatchRevenue(MaxAd ad, MaxBannerAd bannerAd) {
      bannerAd.handleRevenue(ad);
   }

   public static void notifyError(MaxBannerAd bannerAd, OxError error) {
      bannerAd.onDisplayFailed(error);
   }

   public static void onClickInternal(MaxBannerAd bannerAd) {
      bannerAd.onClicked();
   }

   /**
    * Listeners are cleared before destroy so that no late callback reaches this object. The field
    * is set to null even if destroy throws, so later calls skip the view.
    */
   private void destroyAdView() {
      MaxAdView view = adView;
      if (view != null) {
         try {
            view.setListener(null);
            adView.setRevenueListener(null);
            adView.destroy();
         } catch (Exception e) {
            e.printStackTrace();
         }

         adView = null;
      }
   }

   /**
    * Sets the pause extra parameter and then stops refresh. autoRefreshEnabled is left unchanged,
    * so hide followed by showInto restarts refresh if it was on.
    */
   public final void stopAutoRefreshSafely() {
      MaxAdView view = adView;
      if (view != null) {
         view.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
         adView.stopAutoRefresh();
      }
   }

   @Override
   public boolean isReady() {
      return super.isReady();
   }

   @Override
   public void release() {
      AdSdkLog.d("OxMaxBannerAd", "doRelease");
      super.release();
      // The view teardown is posted to the main handler instead of running on the calling thread.
      MainThread.getInstance().getMainHandler().post(new androidx.activity.p4000(this, 22));
   }

   private void handleRevenue(MaxAd ad) {
      AdSdkLog.d("OxMaxBannerAd", "onOxAdRevenue");
      this.onRevenue();
      AdSdkEventHelper.postMaxAdEvent(ad, networkName);
   }

   @Override
   public void hide() {
      View view = adView;
      if (view == null) {
         return;
      }
      // 8 is View.GONE, so the hidden banner takes no layout space.
      view.setVisibility(8);
      stopAutoRefreshSafely();
   }

   @Override
   public void resumeRefresh() {
      AdSdkLog.d("OxMaxBannerAd", "startAutoRefresh");
      autoRefreshEnabled = true;
      MaxAdView view = adView;
      if (view != null) {
         view.startAutoRefresh();
      }

   }

   @Override
   public void pauseRefresh() {
      AdSdkLog.d("OxMaxBannerAd", "stopAutoRefresh");
      autoRefreshEnabled = false;
      stopAutoRefreshSafely();
   }

   @Override
   public void showInto(ViewGroup adContainer, String adPlacement) {
      // A not-ready ad is still shown. isReady only picks the reason passed to onAdEvent: null
      // when ready, and "Ad Not Ready" otherwise.
      if (adView != null && adContainer != null) {
         onAdEvent(adPlacement, isReady() ? null : "Ad Not Ready");
         // When the banner memory limit is reached, an event is posted and the show fails with
         // error 21 before the view is touched.
         if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.BANNER)) {
            AdSdkEventHelper.postAdStateEventAlt(getAdManager(), adPlacement);
            onDisplayFailed(OxError.createError(21));
            return;
         }

         if (autoRefreshEnabled) {
            adView.startAutoRefresh();
         }

         adView.setVisibility(0);
         ViewParent parent = adView.getParent();
         // A View can have only one parent, so the banner is detached from any earlier container;
         // otherwise addView would throw IllegalStateException.
         if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(adView);
         }

         // Clears the container so the banner becomes its only child, and logs the load just
         // before adding it.
         adContainer.removeAllViews();
         super.logLoad();
         adContainer.addView(adView);
         return;
      }

      // A null view, including one already destroyed, or a null container fails with error 23.
      String reason = "AdView is null or AdContainer is null";
      this.onAdEvent(adPlacement, reason);
      this.onDisplayFailed(OxError.createError(23));
   }
}
