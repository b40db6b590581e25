/*
 * Loads one rewarded ad through AppLovin MAX for an ad unit and reports the result to the base
 * loader through postLoaded or postLoadError. onLoad first checks the MAX unit id and the context,
 * then posts the real work to the main thread. That work gets the MaxRewardedAd, copies the reward
 * manager's extra parameters onto it and attaches a listener. loadAd then runs either at once or
 * after an APS request, whose response or error is attached as a local extra parameter. A
 * successful load wraps the MAX ad in a MaxRewardedAdAdapter filled from the waterfall info; the
 * play, click, display and hide callbacks only log.
 */
package com.adsdk.android.ads.adapter.MaxRewardAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkMediationHelper;
import com.adsdk.core.MainThread;
import com.adsdk.core.KeywordsManager;
import com.adsdk.core.BaseAd;
import com.adsdk.core.MaxRewardedAdAdapter;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.rewarded.OxRewardAdManager;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaxRewardAdapter extends AdLoader2 {

/**
 * Returns true unconditionally; the context is not used and no setup happens here.
 */
public static boolean initSDK(Context context) {
    return true;
}
    public MaxRewardAdapter(Context context, AdContext adUnit) {
        super(context, adUnit);
    }

    @Override
    public boolean usesAppContext() {
        return true;
    }

    @Override
    public void onLoad() {
        // The MAX-specific unit id comes from the AdContext; a null or empty id fails with error 8
        // before anything is posted to the main thread.
        adUnitId = adUnit.getAdUnitIdFor(Mediation.MAX);
        if (TextUtils.isEmpty(adUnitId)) {
            AdSdkLog.e(MaxRewardedAd.class.getName(), this.getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }

        // MaxRewardedAd.getInstance is given an Activity, so a non-Activity context fails with
        // error 15; a null context passes this check.
        if (context != null && !(context instanceof Activity)) {
            AdSdkLog.e(MaxRewardedAd.class.getName(), this.getClass().getSimpleName() + " Max Reward need Activity");
            postLoadError(OxError.createError(15));
            return;
        }


        // The ad is created and loaded on the main thread; any Throwable thrown inside this
        // runnable becomes error 17 carrying the stack trace instead of escaping the handler.
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    placementId = adUnit.getName();
                    setPlacementId(placementId);
                    Mediation mediation = Mediation.MAX;
                    KeywordsManager.getInstance().onMediationSelected(mediation);
                    String unitId = adUnitId;
                    // Create the ad if needed
                    final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(unitId, (Activity) context);
                    // Extra parameters are copied before the listener is set and before loadAd
                    // runs, so they apply to this request.
                    applyExtraParameters(rewardedAd);
                    rewardedAd.setListener(new MaxRewardedAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd maxAd) {
                            AdSdkLog.d("MaxRewardAdapter", "onAdLoaded");
                            // The currentAd field is replaced on every successful load; the
                            // wrapper gets its reporting fields before it is handed on as a
                            // one-element list.
                            currentAd = new MaxRewardedAdAdapter(adUnit,rewardedAd);
                            applyAdInfo(maxAd, (MaxRewardedAdAdapter) currentAd);
                            List<BaseAd> it = new ArrayList<>();
                            it.add(currentAd);
                            postLoaded(it);
                        }

                        @Override
                        public void onRewardedVideoStarted(MaxAd ad) {
                            AdSdkLog.d("MaxRewardAdapter", "onRewardedVideoStarted");
                        }

                        @Override
                        public void onRewardedVideoCompleted(MaxAd ad) {
                            AdSdkLog.d("MaxRewardAdapter", "onRewardedVideoCompleted");
                        }

                        @Override
                        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                            AdSdkLog.d("MaxRewardAdapter", "onUserRewarded");
                        }

                        @Override
                        public void onAdLoadFailed(String s, MaxError maxError) {
                            AdSdkLog.d("MaxRewardAdapter", "onAdFailedToLoad");
                            AdSdkLog.logMaxLoadFailInfo(maxError);
                            // The MAX error code and message are passed through unchanged as an
                            // Adapter-type OxError.
                            postLoadError(new OxError(maxError.getCode(), maxError.getMessage(), OxError.ErrorType.Adapter));
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            AdSdkLog.d("MaxRewardAdapter", "onAdClicked");
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            AdSdkLog.d("MaxRewardAdapter", "onAdDisplayed");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            AdSdkLog.d("MaxRewardAdapter", "onAdHidden");
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            AdSdkLog.d("MaxRewardAdapter", "onAdDisplayFailed");
                        }
                    });
                    // Without APS for MAX rewarded, the load starts at once. Otherwise loadAd
                    // waits for the APS answer, and both the success and the failure path below
                    // still call it.
                    if (!AdSdkMediationHelper.isApsAvailable(mediation, com.adsdk.android.ads.config.AdFormat.REWARDED)) {
                        rewardedAd.loadAd();
                        return;
                    }
                    AdSdkMediationHelper.requestRewardedAd(mediation, new AdSdkMediationHelper.AdLoadListener() {
                        @Override
                        public void onFailure(Object o) {
                            AdSdkLog.d("MaxRewardAdapter", "Aps onFailure");
                            if (rewardedAd != null) {
                                if (o != null) {
                                    // A null failure object is not attached, but the MAX load
                                    // still proceeds.
                                    rewardedAd.setLocalExtraParameter("amazon_ad_error", o);
                                }
                                rewardedAd.loadAd();
                            }
                        }

                        @Override
                        public void onSuccess(Object o) {
                            AdSdkLog.d("MaxRewardAdapter", "Aps onSuccess");
                            if (rewardedAd != null) {
                                // The APS response is attached as a local extra parameter before
                                // loadAd, so it is in place for this load.
                                rewardedAd.setLocalExtraParameter("amazon_ad_response", o);
                                rewardedAd.loadAd();
                            }
                        }
                    });
                } catch (Throwable e) {
                    postLoadError(OxError.createCustomMsgError(17,
                            "Unexpected exception " + Log.getStackTraceString(e)));
                }
            }
        });

    }

    /**
     * Copies each key and value from the reward manager's extra-parameter map onto the ad; an
     * empty map leaves the ad unchanged.
     */
    public final void applyExtraParameters(MaxRewardedAd rewardedAd) {
        HashMap<String, String> extraParams = OxRewardAdManager.getInstance().getExtraParameters();
        if (extraParams.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            rewardedAd.setExtraParameter(entry.getKey(), entry.getValue());
        }
    }
    /**
     * Copies reporting fields from the loaded MAX ad into the wrapper. With no waterfall info,
     * status and load time stay -1. Otherwise status is the number of network responses, so three
     * responses give status 3, and load time is the waterfall latency in milliseconds. A null
     * network name, waterfall name or creative id leaves that field as it was; revenue is always
     * copied.
     */
    public final void applyAdInfo(MaxAd it, MaxRewardedAdAdapter currentAd) {
        MaxAdWaterfallInfo info= it.getWaterfall();
        String name = null;
        int status =-1;
        if(info != null){
            name = info.getName();
            status = info .getNetworkResponses().size();
        }
        long loadTime = -1l;
        if (info != null) {
            loadTime = info.getLatencyMillis();
        }
        if (it.getNetworkName() != null) {
            currentAd.setAdId(it.getNetworkName());
        }
        if (name != null) {
            currentAd.setMediationTag(name);
        }
        if (it.getCreativeId() != null) {
            currentAd.setRenderTag(it.getCreativeId());
        }
        currentAd.setStatus(status);
        currentAd.setLastLoadTime(loadTime);
        currentAd.setRevenue(it.getRevenue());
    }
}
