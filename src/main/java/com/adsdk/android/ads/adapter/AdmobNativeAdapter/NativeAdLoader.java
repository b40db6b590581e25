/*
 * Runnable that AdmobNativeAdapter posts to the main handler; it performs one native ad request.
 * run() records the placement name, builds an SDK AdLoader with a native-ad listener and a
 * NativeAdListener, and starts the load. On success the returned NativeAd is wrapped and stored on
 * the adapter as both nativeAd and currentAd. It is tagged with its mediation adapter when
 * response info exists, then delivered as a one-item list.
 */
package com.adsdk.android.ads.adapter.AdmobNativeAdapter;

import android.util.Log;

import com.adsdk.core.BaseAd;
import com.adsdk.core.AdmobNativeAd;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;

class NativeAdLoader implements Runnable {


    /**
     * Package-visible so NativeAdListener can reach the adapter and its nativeAd.
     */
    final AdmobNativeAdapter adapter;

    private final String adUnitId;

    NativeAdLoader(AdmobNativeAdapter adapter, String adUnitId) {

        this.adapter = adapter;

        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        try {
            // The unit name is stored as placementId and then read back, so the field and
            // setPlacementId receive the same value.
            AdmobNativeAdapter.storeLoadedAdUnitId(adapter, adapter.adUnit.getName());
            adapter.setPlacementId(AdmobNativeAdapter.readLoadedAdUnitId(adapter));
            // Uses the application context from config; the builder chain ends in loadAd, so an
            // exception while building or starting the request lands in the catch below.
            new AdLoader.Builder(AdSdkConfig.appContext, adUnitId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Forwards through the static dispatcher to the private handler of
                            // this loader instance.
                            dispatchNativeAd(NativeAdLoader.this, nativeAd);
                        }
                    })
                    .withAdListener(new NativeAdListener(NativeAdLoader.this))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build()).build()
                    .loadAd(new AdRequest.Builder().build());
        } catch (Throwable e) {
            AdmobNativeAdapter.deliverError(adapter, OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(e)));

        }
    }


     private void onNativeAdLoaded(NativeAd nativeAd) {
        AdSdkLog.d(AdmobNativeAdapter.class.getSimpleName(), "onAdLoaded");
        adapter.nativeAd = new AdmobNativeAd(adapter.adUnit, nativeAd);

        // The same wrapper is kept as nativeAd for NativeAdListener and as currentAd for the base
        // class.
        AdmobNativeAdapter.storeAd(adapter, adapter.nativeAd);
        ArrayList<BaseAd> ads = new ArrayList<>();
        ads.add(adapter.nativeAd);

        // Tagging is skipped when the SDK supplies no response info, leaving the ad id unset, but
        // delivery still happens.
        if (nativeAd.getResponseInfo() != null) {
            adapter.recordMediationAdapter(nativeAd.getResponseInfo(), adapter.nativeAd);
        }

        AdmobNativeAdapter.deliverAds(adapter, ads);
    }


    public static void dispatchNativeAd(NativeAdLoader loader, NativeAd nativeAd){
        loader.onNativeAdLoaded(nativeAd);

    }

}
