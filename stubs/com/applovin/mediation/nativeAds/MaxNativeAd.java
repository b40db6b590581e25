// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAd (AppLovin MAX SDK, not served): placeholder assets.
package com.applovin.mediation.nativeAds;

import android.view.View;

/**
 * Returns fixed text assets where the SDK gives each ad's own.
 */
public class MaxNativeAd {
    private final View mediaView;

    public MaxNativeAd(View mediaView) {
        this.mediaView = mediaView;
    }

    public String getTitle() { return "Ad"; }

    public String getBody() { return "Placeholder ad"; }

    public String getCallToAction() { return "Open"; }

    public String getAdvertiser() { return "AppLovin"; }

    public View getMediaView() { return mediaView; }
}
