/*
 * Wraps a loaded AdMob rewarded ad for the SDK's rewarded helper. showAd only posts to the main
 * thread, where the private overload checks network, readiness and the rewarded memory limit in
 * that order, reporting codes 6, 22 or 21. If all three pass, it tracks the event and shows the ad
 * with a reward callback. Callbacks set in the constructor map AdMob's clicked, dismissed,
 * failed-to-show, shown and paid events onto the helper's report methods. release posts teardown
 * to the same main-thread handler.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.rewarded.RewardedAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class AdmobRewardedAd extends RewardedAdHelper {

    public RewardedAd rewardedAd;

    /**
     * Every check here runs on the main thread just before show, so it reads state at display time
     * rather than at the moment showAd was called.
     */
    private void showAd(String impressionId, Activity activity) {
        // Checked first even though isReady checks the network again, so being offline gets its
        // own code 6 instead of 22.
        if (!DeviceInfo.isNetworkConnected()) {
            onAdEvent(impressionId, "Network unavailable");
            reportDisplayFailed(OxError.createError(6));
            return;
        }

        if (!isReady()) {
            onAdEvent(impressionId, "Ad Not Ready");
            reportDisplayFailed(OxError.createError(22));
            return;
        }

        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.REWARDED)) {
            AdSdkEventHelper.postAdStateEventAlt(getAdManager(), impressionId);
            reportDisplayFailed(new OxError(21, "Memory limit reached", OxError.ErrorType.OxSdk));
            return;
        }

        onAdEvent(impressionId, null);
        trackEvent();

        // An earned reward only triggers reportRewarded; the reward item's type and amount are not
        // read.
        rewardedAd.show(activity, rewardItem -> onRewardEarned(rewardItem));
    }

    /**
     * Listeners are cleared and the reference is nulled, even if clearing throws, so isReady is
     * false afterwards.
     */
    private void destroyRewardedAd() {
        if (rewardedAd != null) {
            try {
                rewardedAd.setFullScreenContentCallback(null);
                rewardedAd.setOnPaidEventListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            rewardedAd = null;
        }
    }

    @Override
    public void release() {
        super.release();
        AdSdkLog.d("OxAdmobRewardAd", "doRelease");
        MainThread.getInstance().getHandler().post(() -> destroyRewardedAd());
    }

    /**
     * Static forwarders give outside callers access to the private revenue and reward handlers
     * through an explicit instance.
     */
    public static void trackRevenue(AdmobRewardedAd ad, AdValue adValue) {
        ad.trackRevenue(adValue);
    }

    public static void onRewardEarned(AdmobRewardedAd ad, RewardItem rewardItem) {
        ad.onRewardEarned(rewardItem);
    }

    private void trackRevenue(AdValue adValue) {
        AdSdkLog.d("OxAdmobRewardAd", "onOxAdRevenue");
        reportRevenue();
        AdSdkEventHelper.postAdValueMicros(adUnitId, AdFormat.REWARDED, placement, adValue, adId);
    }

    private void onRewardEarned(RewardItem rewardItem) {
        reportRewarded();
    }


    @Override
    public void showAd(final Activity activity, final String impressionId) {
        // Unlike the app-open wrapper, every check is deferred into the posted runnable.
        MainThread.getInstance().getHandler().post(() -> showAd(impressionId, activity));
    }

    public AdmobRewardedAd(AdContext context, RewardedAd rewardedAd) {
        super(context);
        this.rewardedAd = rewardedAd;

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdSdkLog.d("OxAdmobRewardAd", "onOxAdClicked");
                AdmobRewardedAd.this.reportClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdSdkLog.d("OxAdmobRewardAd", "onOxAdClosed");
                AdmobRewardedAd.this.reportClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdSdkLog.d("OxAdmobRewardAd", "onOxAdDisplayFailed");
                AdmobRewardedAd.this.reportDisplayFailed(new OxError(adError.getCode(), adError.getMessage(), OxError.ErrorType.Adapter));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AdSdkLog.d("OxAdmobRewardAd", "onOxAdDisplay");
                AdmobRewardedAd.this.reportDisplayed();
            }
        });

        rewardedAd.setOnPaidEventListener(adValue -> trackRevenue(adValue));
    }

    @Override
    public boolean isReady() {
        // Readiness needs the ad, a live network connection and an unexpired load, so it can
        // change with connectivity alone.
        return rewardedAd != null && DeviceInfo.isNetworkConnected() && !isExpired();
    }
}
