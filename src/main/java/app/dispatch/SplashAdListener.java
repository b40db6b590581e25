/*
 * Handles the splash open ad's callbacks. When the ad closes or fails to display, the splash
 * activity moves on to its next screen; clicks, impressions and revenue are ignored.
 */
package app.dispatch;

import barcode.scanner.qrcode.reader.flashlight.SplashActivity;

import com.adsdk.android.ads.openads.OxOpenAdsListener;
import com.adsdk.android.ads.util.error.OxError;

public final class SplashAdListener implements OxOpenAdsListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAdClicked(String str, String str2) {
    }

    @Override
    public final void onAdClosed(String str, String str2) {
        int state = SplashActivity.defaultState;
        // SplashAnimatorListener returns without navigating once it calls showAd, so navigation
        // after a shown ad happens only here.
        this.activity.navigateToNextScreen();
    }

    @Override
    public final void onAdDisplayFailed(String str, String str2, OxError oxError) {
        int state = SplashActivity.defaultState;
        // A display failure still navigates, so a failed ad does not hold the user on the splash.
        this.activity.navigateToNextScreen();
    }

    @Override
    public final void onAdDisplayed(String str, String str2) {
    }

    @Override
    public final void onAdRevenue(String str, String str2) {
    }
}
