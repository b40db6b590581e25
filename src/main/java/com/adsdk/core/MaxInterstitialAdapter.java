/*
 * Wraps a MAX interstitial for the SDK's generic interstitial helper. The constructor wires
 * AppLovin revenue and lifecycle callbacks to the helper's report methods, doShow runs the
 * pre-show checks before displaying, and releaseOnMainThread detaches everything. The showing flag
 * is set just before display and keeps isReady false, so a second doShow is rejected as not ready.
 */
package com.adsdk.core;

import android.app.Activity;
import android.os.Handler;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.interstitial.InterstitialAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class MaxInterstitialAdapter extends InterstitialAdHelper {

  public MaxInterstitialAd interstitialAd;
  public boolean showing;

  public boolean isShowing() {
    return showing;
  }

  /** The ad goes on screen: it no longer counts as ready, and Ad_Showing is posted. */
  public void markShowing() {
    showing = true;
    reportImpression();
  }

  @Override
  public boolean isReady() {
    return interstitialAd != null
        && interstitialAd.isReady()
        && DeviceInfo.isNetworkConnected()
        && !isShowing();
  }

  @Override
  public void doShow(final Activity activity, String position) {

    // Check for network available
    if (!DeviceInfo.isNetworkConnected()) {
      onAdEvent(position, "Network unavailable");
      reportDisplayFailed(OxError.createError(6));
      return;
    }

    // isReady repeats the network test, but the earlier check lets an offline device report its
    // own error code instead of the not-ready one.
    if (!isReady()) {
      onAdEvent(position, "Ad Not Ready");
      reportDisplayFailed(OxError.createError(22));
      return;
    }

    // Even a ready ad is withheld once the interstitial memory limit from remote config is
    // reached.
    if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.INTERSTITIAL)) {
      AdSdkEventHelper.postAdStateEventAlt(getAdManager(), position);
      reportDisplayFailed(OxError.createError(21));
      return;
    }

    onAdEvent(position, null);

    // Show ad
    markShowing();
    // The no-argument Handler binds to the calling thread's Looper, so doShow must run on a looper
    // thread. showing is already set during the 100 ms delay.
    new Handler().postDelayed(() -> showMaxAd(position), 100L);
  }

  private void showMaxAd(String target) {
    if (interstitialAd != null) {
      interstitialAd.showAd(target);
    }
  }

  @Override
  public void releaseOnMainThread() {
    super.releaseOnMainThread();
    // Destruction is posted to the main handler so it runs on the main thread after the superclass
    // release.
    MainThread.getInstance().getHandler().post(this::destroyAd);
  }

  private void destroyAd() {
    if (interstitialAd != null) {
      // Listeners are cleared first so no late revenue or lifecycle callbacks reach a released
      // adapter.
      interstitialAd.setRevenueListener(null);
      interstitialAd.setListener(null);
      interstitialAd = null;
    }
  }

  /** Revenue entry (app.callback.HistoryObserver 17). */
  public static void dispatchRevenue(MaxAd ad, MaxInterstitialAdapter adapter) {
    adapter.handleAdRevenue(ad);
  }

  private void handleAdRevenue(MaxAd ad) {
    AdSdkLog.d("OxMaxInterstitialAd", "onOxAdRevenue");
    reportRevenue();

    AdSdkEventHelper.postMaxAdEvent(ad, networkName);
  }

  public MaxInterstitialAdapter(AdContext adContext, MaxInterstitialAd ad) {
    super(adContext);
    this.interstitialAd = ad;

    // Listeners are attached at construction, so the ad passed in must be non-null.
    ad.setRevenueListener(this::handleAdRevenue);
    this.interstitialAd.setListener(
        new MaxAdListener() {
          @Override
          public void onAdLoaded(MaxAd ad) {
            AdSdkLog.d("OxMaxInterstitialAd", "onAdLoaded");
          }

          @Override
          public void onAdDisplayed(MaxAd ad) {
            AdSdkLog.d("OxMaxInterstitialAd", "onAdDisplayed");
            reportDisplayed();
          }

          @Override
          public void onAdHidden(MaxAd ad) {
            AdSdkLog.d("OxMaxInterstitialAd", "onAdHidden");
            reportClosed();
          }

          @Override
          public void onAdClicked(MaxAd ad) {
            AdSdkLog.d("OxMaxInterstitialAd", "onAdClicked");
            reportClicked();
          }

          // Load results are only logged; this adapter reports display, close, click and display
          // failure.
          @Override
          public void onAdLoadFailed(String adUnitId, MaxError error) {
            AdSdkLog.d("OxMaxInterstitialAd", "onAdLoadFailed");
          }

          @Override
          public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            AdSdkLog.d("OxMaxInterstitialAd", "onAdDisplayFailed");
            // The MAX error code and message are carried over into an Adapter-type OxError.
            reportDisplayFailed(
                new OxError(
                    error.getCode(), error.getMessage(), OxError.ErrorType.Adapter));
          }
        });
  }
}
