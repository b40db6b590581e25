package com.ixbenex.ads;

import com.ixbenex.ads.entity.AdViewBinder;

import java.util.Map;

/**
 * ad config interface
 */
public final class AdConfig {

    /**
     * ad type,include native ad, interstitial ad and banner ad
     */
    public enum AdType {
        /**
         * Values used to pick the ad format an ad unit is loaded as.
         */
        NATIVE,
        INTERSTITIAL,
        BANNER,

    }

    /**
     * Ad Options
     * describe the ad unit information
     */
    public interface AdOptions {

        /* to get the ad unit id */
        String getAdUnitId();

        /* to get the native ad layout id if it's a native ad */
        int getLayoutId();

        /* to get the view binder */
        AdViewBinder getViewBinder();

        /* to get the AdType */
        AdType getAdType();

        /* to get the map extras */
        Map<String, Object> getExtras();
    }

}
