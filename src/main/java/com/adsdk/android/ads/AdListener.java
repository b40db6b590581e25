/*
 * Listener for ad lifecycle events with empty default bodies, so subclasses override only the
 * callbacks they need; load and display failures pass the Google Mobile Ads error object.
 */
package com.adsdk.android.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdDisplayFailed(AdError adError) {
    }

    public void onAdDisplayed() {
    }

    public void onAdLoadFailed(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
