/*
 * Loads a full-screen interstitial through the Google Mobile Ads SDK for the ADMOB mediation slot
 * and reports the result to the AdLoader2 base. onLoad checks for an ad unit id, then posts the
 * request to the shared main-thread handler. On success the load callback wraps the returned
 * InterstitialAd in an AdMobInterstitialAd, tags it with the mediation adapter class name and
 * posts it as a one-item list. On failure it converts the SDK error into an OxError. SDK start-up
 * is handed to AdMobInitializer, and initSDK does no work.
 */
package com.adsdk.android.ads.adapter.AdmobInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdMobInitializer;
import com.adsdk.core.AdMobInterstitialAd;
import com.adsdk.core.MainThread;
import com.adsdk.core.BaseAd;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class AdmobInterstitialAdapter extends AdLoader2 {

    public AdmobInterstitialAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    /**
     * Reports readiness without touching the SDK and always returns true, so real start-up happens
     * only through initializeSDK.
     */
    public static boolean initSDK(Context context) {

        return true;
    }


    public static void initializeSDK(Application application, final Runnable successCallback) {

        AdSdkLog.d(AdmobInterstitialAdapter.class.getSimpleName(), "initializeSDK");

        // Passes the main handler along with successCallback; when and on which thread the
        // callback runs is decided inside AdMobInitializer.
        AdMobInitializer.initialize(application, successCallback, MainThread.getInstance().getMainHandler());
    }

    @Override
    public void onLoad() {
        // A null or empty id ends the load here with an error, so no request is sent and nothing
        // is posted to the main thread.
        adUnitId = adUnit.getAdUnitIdFor(Mediation.ADMOB);
        if (TextUtils.isEmpty(adUnitId)) {
            AdSdkLog.e(AdmobInterstitialAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }
        // Placement setup and the SDK load run later on the main looper, not on the caller's
        // thread; the try below only catches what is thrown while this Runnable itself runs, such
        // as while building or starting the request.
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // placementId is filled from the unit name before loading, so it already holds
                    // a value when either callback fires.
                    placementId = adUnit.getName();
                    setPlacementId(placementId);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(AdSdkConfig.appContext,adUnitId,adRequest,new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);

                            AdSdkLog.d(AdmobInterstitialAdapter.class.getSimpleName(), "onAdLoaded");

                            // currentAd keeps the wrapper, and that same instance is tagged and
                            // then delivered, so the posted list and currentAd refer to one
                            // object.
                            currentAd = new AdMobInterstitialAd(adUnit, interstitialAd);

                            recordMediationAdapter(interstitialAd.getResponseInfo(), (AdMobInterstitialAd) currentAd);


                            ArrayList<BaseAd> ads = new ArrayList<>();
                            ads.add(currentAd);

                            postLoaded(ads);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            AdSdkLog.d(AdmobInterstitialAdapter.class.getSimpleName(), "onAdFailedToLoad");


                            // The SDK's numeric code and message pass through unchanged, tagged as
                            // ErrorType.Adapter.
                            postLoadError(new OxError(loadAdError.getCode(),loadAdError.getMessage(), OxError.ErrorType.Adapter));

                        }
                    });


                    } catch(Throwable e){
                        postLoadError(OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(e)));
                    }

            }
            });
    }
    /**
     * Copies the mediation adapter class name from the SDK response into the ad's id; rp is
     * dereferenced directly, so it must not be null.
     */
    public final void recordMediationAdapter(ResponseInfo rp, AdMobInterstitialAd interstitialAd) {
        String mediationAdapter = rp.getMediationAdapterClassName();
        interstitialAd.setAdId(mediationAdapter);
    }
}
