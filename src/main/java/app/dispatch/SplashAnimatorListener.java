/*
 * Decides what happens when the splash animation ends. If an open ad is loaded, the app is in the
 * foreground, the splash is resumed and no subscription is active, the ad is shown and
 * SplashAdListener navigates after it. Otherwise pending open ads are destroyed and the splash
 * navigates at once. Start, repeat and cancel events are ignored.
 */
package app.dispatch;

import android.animation.Animator;

import barcode.scanner.QRScannerApplication;
import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.SplashActivity;

import com.adsdk.android.ads.openads.OxOpenAdsManager;

public final class SplashAnimatorListener implements Animator.AnimatorListener {
    public final SplashActivity activity;

    public SplashAnimatorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SplashActivity splashActivity = this.activity;
        int state = SplashActivity.defaultState;
        // A finishing activity is left alone, so no ad or navigation starts after finish has been
        // called.
        if (splashActivity.isFinishing()) {
            return;
        }
        if (OxOpenAdsManager.getInstance().fetchAdsCount("QR2018_Open") > 0 && QRScannerApplication.instance.inForeground && splashActivity.resumed && !SubscriptionActivity.hasActiveSubscription()) {
            if (OxOpenAdsManager.getInstance().fetchAdsCount("QR2018_Open") > 0) {
                OxOpenAdsManager.getInstance().showAd(splashActivity, "QR2018_Open", "QR2018_Open", new SplashAdListener(splashActivity));
                return;
            }
            return;
        }
        try {
            // The destroy call is wrapped so that an exception from the ads manager is only
            // printed and the navigation below still runs.
            OxOpenAdsManager.getInstance().destroyAds("QR2018_Open", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        splashActivity.navigateToNextScreen();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
