/*
 * Wraps an AppLovin MAX rewarded ad in the RewardedAdHelper contract, turning MAX callbacks into
 * display, close, click, failure and reward reports. showAd checks the network, readiness and
 * memory before showing, and resets the per-show reward state. On hide, a fallback grants the
 * reward when MAX sent none but the video ran at least 15 seconds. release destroys the MAX object
 * synchronously on the calling thread.
 */
package com.adsdk.core;

import android.app.Activity;
import android.os.SystemClock;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.rewarded.RewardedAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

public class MaxRewardedAdAdapter extends RewardedAdHelper {

    public MaxRewardedAd rewardedAd;
    public long rewardStartTime = 0;

    public MaxRewardedAdAdapter(AdContext adManager, final MaxRewardedAd rewardedAd) {
        super(adManager);
        this.rewardedAd = rewardedAd;

        this.rewardedAd.setRevenueListener(ad -> reportRevenue(ad));

        this.rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                AdSdkLog.d("OxMaxRewardAd", "onAdLoaded");
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                AdSdkLog.d("OxMaxRewardAd", "onAdDisplayed");
                MaxRewardedAdAdapter.this.reportDisplayed();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                AdSdkLog.d("OxMaxRewardAd", "onAdHidden");

                // 未收到奖励回调但已观看至少15秒时，仍发放奖励
                if (!rewardGranted && rewardStartTime > 0 && (SystemClock.uptimeMillis() - rewardStartTime) >= TimeUnit.SECONDS.toMillis(15)) {
                    reportRewarded();
                }

                // Close is reported after any fallback reward, so listeners see the reward first.
                MaxRewardedAdAdapter.this.reportClosed();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                AdSdkLog.d("OxMaxRewardAd", "onAdClicked");
                reportClicked();
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                AdSdkLog.d("OxMaxRewardAd", "onAdLoadFailed");

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                AdSdkLog.d("OxMaxRewardAd", "onAdDisplayFailed");
                reportDisplayFailed(new OxError(maxError.getCode(), maxError.getMessage(), OxError.ErrorType.Adapter));
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                AdSdkLog.d("OxMaxRewardAd", "onUserRewarded");
                // Setting the flag first stops the hide-time fallback from granting a second
                // reward for this show.
                rewardGranted = true;
                reportRewarded();
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                AdSdkLog.d("OxMaxRewardAd", "onRewardedVideoStarted");
                // uptimeMillis is monotonic, so changes to the wall clock do not distort the
                // 15-second check.
                rewardStartTime = SystemClock.uptimeMillis();
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                AdSdkLog.d("OxMaxRewardAd", "onRewardedVideoCompleted");
            }
        });
    }

    @Override
    public boolean isReady() {
        // Besides the MAX state and the BaseAd expiry, readiness here also requires a network
        // connection.
        return rewardedAd != null && rewardedAd.isReady() && DeviceInfo.isNetworkConnected() && !isExpired();
    }

    @Override
    public void release() {
        super.release();

        // Listeners are detached before destroy so MAX cannot call back into the released adapter.
        // Setting the field to null keeps repeated releases harmless.
        if (rewardedAd != null) {
            rewardedAd.setRevenueListener(null);
            rewardedAd.setListener(null);
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    /** Revenue entry (app.callback.HistoryObserver default). */
    public static void onRevenuePaid(MaxAd ad, MaxRewardedAdAdapter adapter) {
        adapter.reportRevenue(ad);
    }

    private void reportRevenue(MaxAd ad) {
        AdSdkLog.d("OxMaxRewardAd", "onAdRevenuePaid");
        reportRevenue();
        AdSdkEventHelper.postMaxAdEvent(ad, this.networkName);
    }


    @Override
    public void showAd(Activity activity, String placement) {

        // The network is checked before isReady, so an offline device fails with error 6 rather
        // than the generic not-ready error 22.
        if (!DeviceInfo.isNetworkConnected()) {
            onAdEvent(placement, "Network unavailable");
            reportDisplayFailed(OxError.createError(6));
            return;
        }

        if (!isReady()) {
            onAdEvent(placement, "Ad Not Ready");
            reportDisplayFailed(OxError.createError(22));
            return;
        }

        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.REWARDED)) {
            AdSdkEventHelper.postAdStateEventAlt(getAdManager(), placement);
            //内存不足
            reportDisplayFailed(OxError.createError(21));
            return;
        }

        // Reward state from an earlier show is cleared so the fallback measures only this
        // playback.
        rewardGranted = false;
        rewardStartTime = 0;

        onAdEvent(placement, null);
        trackEvent();
        rewardedAd.showAd(placement);
    }
}
