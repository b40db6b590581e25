/*
 * Loads a medium-rectangle banner through the Google Mobile Ads SDK and hands it to the AdLoader2
 * base as a one-item list. onLoad checks the ad unit id, then on the main thread builds an AdView,
 * attaches a listener and starts the request. The adView field also marks a live request. The
 * success path clears it after handing the view to an AdmobMrecAd, so a later failure callback
 * posts nothing, and a success that finds it already null reports a cancel error instead.
 */
package com.adsdk.android.ads.adapter.AdmobMrecAdapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdMobInitializer;
import com.adsdk.core.AdmobMrecAd;
import com.adsdk.core.MainThread;
import com.adsdk.core.BaseAd;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;

public class AdmobMrecAdapter extends AdLoader2 {

    /**
     * Holds the view only while a request is in flight; it becomes null once the loaded view has
     * been handed to an AdmobMrecAd, and both listener paths check it before reporting.
     */
    public AdView adView;

    public AdmobMrecAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    /**
     * Always returns true without touching the SDK; real start-up goes through initializeSDK.
     */
    public static boolean initSDK(Context context) {

        return true;
    }


    public static void initializeSDK(Application application, final Runnable successCallback) {

        AdSdkLog.d(AdmobMrecAdapter.class.getSimpleName(), "initializeSDK");

        AdMobInitializer.initialize(application, successCallback, MainThread.getInstance().getMainHandler());
    }


    @Override
    public void onLoad() {
        adUnitId = adUnit.getAdUnitIdFor(Mediation.ADMOB);
        // Without an ADMOB id the method reports an error and returns before any view is created.
        if (TextUtils.isEmpty(adUnitId)) {
            AdSdkLog.e(AdmobMrecAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    placementId = adUnit.getName();
                    setPlacementId(placementId);
                    // The view is built from the loader's context and fully set up (size, unit id,
                    // listener) before loadAd is called at the end of this block.
                    adView = new AdView(context);

                    adView.pause();
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(adUnitId);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            AdSdkLog.d(AdmobMrecAdapter.class.getSimpleName(), "onAdFailedToLoad");
                            AdSdkLog.logAdmobLoadFailInfo(loadAdError);


                            // Once the success path has cleared adView, a late failure is dropped
                            // rather than posted, so a load that already delivered never also
                            // reports an error.
                            if (adView != null) {
                                postLoadError(new OxError(loadAdError.getCode(), loadAdError.getMessage(), OxError.ErrorType.Adapter));
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            AdSdkLog.d(AdmobMrecAdapter.class.getSimpleName(), "onAdLoaded");

                            // Delivery is posted again to the main handler, so it runs as a
                            // separate message after this callback returns; by then adView may
                            // already have been cleared by an earlier delivery.
                            MainThread.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adView != null) {
                                        ArrayList<BaseAd> ads = new ArrayList<>();
                                        // The wrapper is built before the field is cleared, so it
                                        // holds the loaded view, and the mediation name is read
                                        // from that view's response info while the field still
                                        // points at it.
                                        currentAd = new AdmobMrecAd(adUnit, adView);
                                        ads.add(currentAd);

                                        recordMediationAdapter(adView.getResponseInfo(), (AdmobMrecAd) currentAd);

                                        // Clearing the field passes the view to the AdmobMrecAd
                                        // and marks the request finished for both listener paths.
                                        adView = null;

                                        postLoaded(ads);
                                    } else {
                                        // Reached when the field is already null, for example when
                                        // a second load notification arrives after delivery; the
                                        // result is a custom cancel error instead of a second ad.
                                        postLoadError(OxError.createCustomMsgError(18, "Admob Sdk Load Fail : Cancel"));
                                    }
                                }
                            });


                        }
                    });
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The request starts only after the listener is attached, so every callback
                    // for it reaches that listener.
                    adView.loadAd(adRequest);
                } catch (Throwable e) {
                    postLoadError(OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(e)));
                }
            }
        });
    }

    /**
     * Copies the mediation adapter class name from the response into the ad's id; rp must be
     * non-null since it is dereferenced directly.
     */
    public final void recordMediationAdapter(ResponseInfo rp, AdmobMrecAd ad) {
        String mediationAdapter = rp.getMediationAdapterClassName();
        ad.setAdId(mediationAdapter);
    }

}
