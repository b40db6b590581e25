/*
 * Receives Google Mobile Ads lifecycle events for one native request and routes them to the
 * adapter behind its NativeAdLoader: load failures become an OxError, while clicks, closes and
 * impressions are forwarded to the adapter's current AdmobNativeAd.
 */
package com.adsdk.android.ads.adapter.AdmobNativeAdapter;

import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class NativeAdListener extends AdListener {



    /**
     * The adapter is reached through this loader's package-visible field, so listener and loader
     * always act on the same adapter.
     */
    private final NativeAdLoader loader;


    NativeAdListener(NativeAdLoader loader) {

        this.loader = loader;
    }


    @Override
    public void onAdClicked() {

        super.onAdClicked();

        AdSdkLog.d(AdmobNativeAdapter.class.getSimpleName(), "onOxAdClicked");
        // Relies on nativeAd having already been set by NativeAdLoader when the ad loaded; the
        // same holds for close and impression.
        loader.adapter.nativeAd.handleClick();
    }

    @Override
    public void onAdClosed() {

        super.onAdClosed();
        AdSdkLog.d(AdmobNativeAdapter.class.getSimpleName(), "onOxAdClose");
        loader.adapter.nativeAd.handleClose();
    }


    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdSdkLog.d(AdmobNativeAdapter.class.getSimpleName(), "onAdFailedToLoad"+loadAdError.getMessage());

        AdSdkLog.logAdmobLoadFailInfo(loadAdError);
        // The SDK's code and message are kept and tagged as an Adapter error, then posted through
        // the adapter's static helper.
        AdmobNativeAdapter.deliverError(loader.adapter, new OxError(loadAdError.getCode(),loadAdError.getMessage(), OxError.ErrorType.Adapter));

    }



    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdSdkLog.d(AdmobNativeAdapter.class.getSimpleName(), "onOxAdDisplayed");

        loader.adapter.nativeAd.handleDisplayed();

    }

    @Override
    public void onAdOpened() {
        // Only logged; no adapter or ad method is called for this event.
        AdSdkLog.d(AdmobNativeAdapter.class.getSimpleName(), "onAdOpened");

        super.onAdOpened();
    }


}
