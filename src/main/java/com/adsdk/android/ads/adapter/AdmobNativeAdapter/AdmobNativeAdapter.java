/*
 * Entry point for native ads. onLoad checks that the unit has an ADMOB id, then posts a
 * NativeAdLoader to the main handler, and that loader does the SDK work. The static helpers let
 * NativeAdLoader and NativeAdListener set placementId and currentAd and post results.
 * NativeAdListener reads the nativeAd field to forward click, close and impression events.
 */
package com.adsdk.android.ads.adapter.AdmobNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdMobInitializer;
import com.adsdk.core.AdmobNativeAd;
import com.adsdk.core.MainThread;
import com.adsdk.core.BaseAd;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

public class AdmobNativeAdapter extends AdLoader2 {

    /**
     * Set by NativeAdLoader when a native ad arrives and read by NativeAdListener for click, close
     * and impression events; it stays null until a load succeeds.
     */
    public AdmobNativeAd nativeAd;

    public AdmobNativeAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    // Static helpers that let the loader classes of this package reach the protected base members.
    public static String storeLoadedAdUnitId(AdmobNativeAdapter adapter, String loadedAdUnitId) {
        // Writes the given value into placementId and returns it unchanged so the caller can chain
        // it.
        adapter.placementId = loadedAdUnitId;
        return loadedAdUnitId;
    }

    public static String readLoadedAdUnitId(AdmobNativeAdapter adapter) {
        return adapter.placementId;
    }

    public static BaseAd storeAd(AdmobNativeAdapter adapter, BaseAd ad) {
        adapter.currentAd = ad;
        return ad;
    }

    /**
     * Takes a raw List, so element types are not checked on the way to postLoaded.
     */
    public static void deliverAds(AdmobNativeAdapter adapter, List ads) {
        adapter.postLoaded(ads);
    }

    public static void deliverError(AdmobNativeAdapter adapter, OxError error) {
        adapter.postLoadError(error);
    }

    public static boolean initSDK(Context context) {

        return true;
    }


    public static void initializeSDK(Application application, final Runnable successCallback) {

        AdSdkLog.d(AdmobNativeAdapter.class.getSimpleName(), "initializeSDK");

        AdMobInitializer.initialize(application, successCallback, MainThread.getInstance().getMainHandler());

    }

    @Override
    public void onLoad() {
        // Kept in a final local and passed only to the loader; the inherited adUnitId field is not
        // assigned here.
        final String adUnitId = adUnit.getAdUnitIdFor(Mediation.ADMOB);
        if (TextUtils.isEmpty(adUnitId)) {
            AdSdkLog.e(AdmobNativeAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }
        MainThread.getInstance().getMainHandler().post(new NativeAdLoader(this, adUnitId));
    }
    /**
     * NativeAdLoader calls this only when the response info is non-null; it copies the mediation
     * adapter class name into the ad's id.
     */
    public final void recordMediationAdapter(ResponseInfo responseInfo, AdmobNativeAd ad) {
        String mediationAdapter = responseInfo.getMediationAdapterClassName();
        ad.setAdId(mediationAdapter);
    }

}
