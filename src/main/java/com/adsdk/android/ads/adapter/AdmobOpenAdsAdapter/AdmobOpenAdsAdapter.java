/*
 * Loads an AdMob app-open ad for the ad unit held by the AdLoader2 base and reports the result
 * through the base's postLoaded or postLoadError. onLoad resolves the AdMob unit id, then moves to
 * the main thread, records the placement and starts AppOpenAd.load. The SDK callback wraps the
 * returned ad in an AdmobAppOpenAd, stores it as currentAd, tags it with the mediation adapter
 * name and posts it as a one-element list. initializeSDK hands SDK startup to the shared
 * AdMobInitializer together with the main handler.
 */
package com.adsdk.android.ads.adapter.AdmobOpenAdsAdapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdMobInitializer;
import com.adsdk.core.AdmobAppOpenAd;
import com.adsdk.core.MainThread;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

public class AdmobOpenAdsAdapter extends AdLoader2 {
    public AdmobOpenAdsAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    @Override // com.adsdk.core.AdLoader2
    public void onLoad() {
        // The id comes from the unit's AdMob mapping; a null or empty result fails the load at
        // once with error code 8, and nothing is posted to the main thread.
        this.adUnitId = this.adUnit.getAdUnitIdFor(Mediation.ADMOB);
        if (TextUtils.isEmpty(this.adUnitId)) {
            AdSdkLog.e(AdmobOpenAdsAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }
        // The request is posted to the main handler, so onLoad returns before any result arrives
        // and the AdMob load starts from the UI thread.
        MainThread.getInstance().getMainHandler().post(new Runnable() { // from class: com.adsdk.android.ads.adapter.AdmobOpenAdsAdapter.AdmobOpenAdsAdapter.1
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // placementId is set here, inside the posted task, so it is only filled once a
                    // load actually starts and not when the id check fails.
                    AdmobOpenAdsAdapter.this.placementId = AdmobOpenAdsAdapter.this.adUnit.getName();
                    AdmobOpenAdsAdapter.this.setPlacementId(AdmobOpenAdsAdapter.this.placementId);
                    AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() { // from class: com.adsdk.android.ads.adapter.AdmobOpenAdsAdapter.AdmobOpenAdsAdapter.1.1
                        @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
                        public void onAdLoaded(AppOpenAd appOpenAd) {
                            super.onAdLoaded(appOpenAd);
                            AdSdkLog.d("AdmobOpenAdsAdapter", "onAdLoaded");
                            // currentAd is replaced on every successful load, so the adapter keeps
                            // only the most recent ad.
                            AdmobOpenAdsAdapter.this.currentAd = new AdmobAppOpenAd(AdmobOpenAdsAdapter.this.adUnit, appOpenAd);
                            ArrayList arrayList = new ArrayList();
                            // The ad is tagged before postLoaded so that listeners receive it with
                            // its adId already set.
                            AdmobOpenAdsAdapter.this.recordMediationInfo(appOpenAd.getResponseInfo(), (AdmobAppOpenAd) AdmobOpenAdsAdapter.this.currentAd);
                            arrayList.add(AdmobOpenAdsAdapter.this.currentAd);
                            AdmobOpenAdsAdapter.this.postLoaded(arrayList);
                        }

                        @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            AdSdkLog.logAdmobLoadFailInfo(loadAdError);
                            AdSdkLog.d("AdmobOpenAdsAdapter", "onAdFailedToLoad");
                            // The AdMob error code and message are passed through unchanged, typed
                            // as an Adapter error.
                            AdmobOpenAdsAdapter.this.postLoadError(new OxError(loadAdError.getCode(), loadAdError.getMessage(), OxError.ErrorType.Adapter));
                        }
                    };
                    AppOpenAd.load(AdmobOpenAdsAdapter.this.context, AdmobOpenAdsAdapter.this.adUnitId, new AdRequest.Builder().build(), appOpenAdLoadCallback);
                } catch (Throwable th) {
                    // Any exception thrown while building or starting the request becomes a load
                    // error with code 17 carrying the stack trace, instead of escaping from the
                    // main-thread task.
                    AdmobOpenAdsAdapter.this.postLoadError(OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(th)));
                }
            }
        });
    }

    /**
     * Returns true without doing any setup.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    public static void initializeSDK(Application application, Runnable runnable) {
        AdSdkLog.d("AdmobOpenAdsAdapter", "initializeSDK");
        AdMobInitializer.initialize(application, runnable, MainThread.getInstance().getMainHandler());
    }

    /**
     * adId is set to the class name of the mediation adapter that served the fill, read from the
     * response info.
     */
    public final void recordMediationInfo(ResponseInfo responseInfo, AdmobAppOpenAd admobAppOpenAd) {
        admobAppOpenAd.setAdId(responseInfo.getMediationAdapterClassName());
    }
}
