package com.adsdk.android.ads.base;

import com.adsdk.android.ads.util.error.OxError;

/**
 * Callbacks representing events which might occur in the lifetime of an ad.
 */
public interface OxBaseAdListener {

    /**
     * Called when ad has been displayed.
     */
    void onAdDisplayed(String adUnitId, String adSource);

    /**
     * Called when the ad has been clicked on.
     */
    void onAdClicked(String adUnitId, String adSource);

    /**
     * Called when ad show failed.
     *
     * @param error error detail info.
     */
    void onAdDisplayFailed(String adUnitId, String adSource, OxError error);

    /**
     * Called when ad is hidden.
     */
    void onAdClosed(String adUnitId, String adSource);

    /**
     * Called when ad has add revenue.
     */
    void onAdRevenue(String adUnitId, String adSource);
}
