/*
 * Loads an AdMob rewarded ad for the base AdLoader2's ad unit and reports success or failure
 * through postLoaded or postLoadError. onLoad checks for an AdMob unit id, then on the main thread
 * records the placement and calls RewardedAd.load with a fresh request. A successful callback
 * wraps the ad in an AdmobRewardedAd, stores it as currentAd, tags it with the serving adapter's
 * class name and posts it in a single-element list. initializeSDK forwards startup to
 * AdMobInitializer with the main handler.
 */
package com.adsdk.android.ads.adapter.AdmobRewardAdapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdMobInitializer;
import com.adsdk.core.AdmobRewardedAd;
import com.adsdk.core.MainThread;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

public class AdmobRewardAdapter extends AdLoader2 {
    public AdmobRewardAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    @Override // com.adsdk.core.AdLoader2
    public void onLoad() {
        // A unit with no AdMob id (null or empty) fails immediately with error code 8, before any
        // work is posted.
        this.adUnitId = this.adUnit.getAdUnitIdFor(Mediation.ADMOB);
        if (TextUtils.isEmpty(this.adUnitId)) {
            AdSdkLog.e(AdmobRewardAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }
        // Posting to the main handler defers the whole request; the result only ever arrives
        // through the callbacks below.
        MainThread.getInstance().getMainHandler().post(new Runnable() { // from class: com.adsdk.android.ads.adapter.AdmobRewardAdapter.AdmobRewardAdapter.1
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // The unit name doubles as the placement id, set just before the request is
                    // made.
                    AdmobRewardAdapter.this.placementId = AdmobRewardAdapter.this.adUnit.getName();
                    AdmobRewardAdapter.this.setPlacementId(AdmobRewardAdapter.this.placementId);
                    RewardedAd.load(AdmobRewardAdapter.this.context, AdmobRewardAdapter.this.adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() { // from class: com.adsdk.android.ads.adapter.AdmobRewardAdapter.AdmobRewardAdapter.1.1
                        @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            AdSdkLog.logAdmobLoadFailInfo(loadAdError);
                            AdSdkLog.d("AdmobRewardAdapter", "onAdFailedToLoad");
                            // Failure keeps the AdMob code and message and marks the error as
                            // coming from the adapter.
                            AdmobRewardAdapter.this.postLoadError(new OxError(loadAdError.getCode(), loadAdError.getMessage(), OxError.ErrorType.Adapter));
                        }

                        @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            AdSdkLog.d("AdmobRewardAdapter", "onAdLoaded");
                            // Each successful load overwrites currentAd with a new wrapper around
                            // the returned rewarded ad.
                            AdmobRewardAdapter.this.currentAd = new AdmobRewardedAd(AdmobRewardAdapter.this.adUnit, rewardedAd);
                            ArrayList arrayList = new ArrayList();
                            // Mediation info is recorded before the list is posted, so the posted
                            // ad already carries its adId.
                            AdmobRewardAdapter.this.recordMediationInfo(rewardedAd.getResponseInfo(), (AdmobRewardedAd) AdmobRewardAdapter.this.currentAd);
                            arrayList.add(AdmobRewardAdapter.this.currentAd);
                            AdmobRewardAdapter.this.postLoaded(arrayList);
                        }
                    });
                } catch (Throwable th) {
                    // Exceptions from building or starting the request are reported as code 17
                    // with the full stack trace instead of propagating out of the posted task.
                    AdmobRewardAdapter.this.postLoadError(OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(th)));
                }
            }
        });
    }

    /**
     * Returns true; no initialization happens here.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    public static void initializeSDK(Application application, Runnable runnable) {
        AdSdkLog.d("AdmobRewardAdapter", "initializeSDK");
        AdMobInitializer.initialize(application, runnable, MainThread.getInstance().getMainHandler());
    }

    /**
     * Copies the mediation adapter class name from the response info into the wrapper's adId.
     */
    public final void recordMediationInfo(ResponseInfo responseInfo, AdmobRewardedAd admobRewardedAd) {
        admobRewardedAd.setAdId(responseInfo.getMediationAdapterClassName());
    }
}
