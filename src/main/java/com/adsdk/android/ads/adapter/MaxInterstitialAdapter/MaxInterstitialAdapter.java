/*
 * Loads a MAX interstitial for the ad unit's MAX id and reports the outcome to the AdLoader2 base
 * through postLoaded or postLoadError. onLoad checks the id and the context, then posts the setup
 * work to the main thread. There it builds the MaxInterstitialAd, copies the manager's extra
 * parameters onto it and attaches a listener. It then loads the ad either at once or after an APS
 * request, whose result is attached as a local extra parameter first. When MAX reports a load, the
 * listener wraps the ad in a core loaded-ad object, fills in waterfall details and hands it on.
 */
package com.adsdk.android.ads.adapter.MaxInterstitialAdapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdLoader2;
import com.adsdk.core.AdSdkMediationHelper;
import com.adsdk.core.KeywordsManager;
import com.adsdk.core.BaseAd;
import com.adsdk.core.MainThread;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.interstitial.OxInterstitialAdManager;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaxInterstitialAdapter extends AdLoader2 {

    public MaxInterstitialAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    public static void initializeSDK(Application application, Runnable callback) {
        AdSdkLog.d("MaxInterstitialAdapter", "initializeSDK");
    }

    /**
     * Always returns true and does not use the given context.
     */
    public static boolean initSDK(Context activity) {
        return true;
    }

    @Override
    public boolean usesAppContext() {
        return true;
    }

    @Override
    public void onLoad() {
        // The id is stored on the inherited field because the main-thread runnable builds the ad
        // from adUnitId, not from this local.
        String adUnitIdKey = adUnit.getAdUnitIdFor(Mediation.MAX);
        this.adUnitId = adUnitIdKey;

        // A null or empty id reports error code 8 and stops before any main-thread work is posted.
        if (TextUtils.isEmpty(adUnitIdKey)) {
            AdSdkLog.e(MaxInterstitialAdapter.class.getName(), MaxInterstitialAdapter.this.getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }

        // Only a non-null context that is not an Activity is rejected here, with code 15; a null
        // context passes this check.
        if (context != null && !(context instanceof Activity)) {
            AdSdkLog.e(MaxInterstitialAdapter.class.getName(), MaxInterstitialAdapter.this.getClass().getSimpleName() + " Max interstitial need Activity");
            postLoadError(OxError.createError(15));
            return;
        }

        // Setup runs later on the main handler and results arrive through listener callbacks, so
        // onLoad returns before any load or error is reported.
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The placement id comes from the ad unit name and is kept both on the field
                    // and through setPlacementId.
                    placementId = adUnit.getName();
                    KeywordsManager.getInstance().onMediationSelected(Mediation.MAX);
                    setPlacementId(placementId);
                    // Declared final so the listener and the APS callbacks below can capture it.
                    final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitId, (Activity) context);
                    // Extra parameters are applied before the listener is set and before any
                    // loadAd call, so every load path carries them.
                    applyExtraParameters(interstitialAd);
                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(final MaxAd maxAd) {
                            AdSdkLog.d("MaxInterstitialAdapter", "onAdLoaded");
                            currentAd = new com.adsdk.core.MaxInterstitialAdapter(adUnit, interstitialAd);
                            fillWaterfallInfo(maxAd, (com.adsdk.core.MaxInterstitialAdapter) currentAd);
                            List<BaseAd> listeners = new ArrayList<>();
                            listeners.add(currentAd);
                            postLoaded(listeners);
                        }

                        @Override
                        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                            AdSdkLog.logMaxLoadFailInfo(error);
                            AdSdkLog.d("MaxInterstitialAdapter", "onAdFailedToLoad");
                            postLoadError(new OxError(error.getCode(), error.getMessage(), OxError.ErrorType.Adapter));
                        }

                        @Override
                        public void onAdDisplayed(final MaxAd ad) {
                            AdSdkLog.d("MaxInterstitialAdapter", "onAdDisplayed");
                        }

                        @Override
                        public void onAdHidden(final MaxAd ad) {
                            AdSdkLog.d("MaxInterstitialAdapter", "onAdHidden");
                        }

                        @Override
                        public void onAdClicked(final MaxAd ad) {
                            AdSdkLog.d("MaxInterstitialAdapter", "onAdClicked");
                        }

                        @Override
                        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                            AdSdkLog.d("MaxInterstitialAdapter", "onAdDisplayFailed");
                        }
                    });
                    Mediation mediation = Mediation.MAX;
                    // Without APS the ad loads at once; with APS, loadAd waits until the APS
                    // request calls back, and either callback still loads it.
                    if (!AdSdkMediationHelper.isApsAvailable(mediation, AdFormat.INTERSTITIAL)) {
                        interstitialAd.loadAd();
                    } else {
                        AdSdkMediationHelper.requestInterstitialAd(mediation, new AdSdkMediationHelper.AdLoadListener() {
                            @Override
                            public void onFailure(Object error) {
                                // An APS failure does not stop the load; a non-null error is
                                // attached under its key so MAX receives it with the request.
                                AdSdkLog.d("MaxInterstitialAdapter", "ApsAdManager onFailure，" + error);
                                MaxInterstitialAd ad = interstitialAd;
                                if (ad != null) {
                                    if (error != null) {
                                        ad.setLocalExtraParameter("amazon_ad_error", error);
                                    }
                                    ad.loadAd();
                                }
                            }

                            @Override
                            public void onSuccess(Object response) {
                                AdSdkLog.d("MaxInterstitialAdapter", "ApsAdManager onSuccess");
                                MaxInterstitialAd ad = interstitialAd;
                                if (ad != null) {
                                    // The response is attached without a null check, unlike the
                                    // error path above.
                                    ad.setLocalExtraParameter("amazon_ad_response", response);
                                    ad.loadAd();
                                }
                            }
                        });
                    }
                } catch (final Throwable throwable) {
                    postLoadError(OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(throwable)));
                }
            }
        });
    }

    /**
     * Copies each key and value from the interstitial manager's map onto the ad; an empty map
     * returns early. For example, a map holding "a" to "1" leads to setExtraParameter("a", "1").
     */
    public void applyExtraParameters(MaxInterstitialAd ad) {
        HashMap<String, String> extra = OxInterstitialAdManager.getInstance().getExtraParameters();
        if (extra.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            ad.setExtraParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Copies MAX load details onto the loaded-ad object. With no waterfall info, status and last
     * load time both get -1 and the mediation tag is left unset. For example, a waterfall with 3
     * network responses and 420 ms latency gives setStatus(3) and setLastLoadTime(420).
     */
    public final void fillWaterfallInfo(MaxAd maxAd, com.adsdk.core.MaxInterstitialAdapter interstitialLoadedAd) {
        MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
        String waterfallName = null;
        if (waterfallInfo != null) {
            waterfallName = waterfallInfo.getName();
        }
        int numTotalAdUnits = waterfallInfo == null ? -1 : waterfallInfo.getNetworkResponses().size();
        long latencyMs = waterfallInfo == null ? -1 : waterfallInfo.getLatencyMillis();
        // Network name, waterfall name and creative id are each skipped when null, while status,
        // load time and revenue are always set.
        if (maxAd.getNetworkName() != null) {
            interstitialLoadedAd.setAdId(maxAd.getNetworkName());
        }
        if (waterfallName != null) {
            interstitialLoadedAd.setMediationTag(waterfallName);
        }
        if (maxAd.getCreativeId() != null) {
            interstitialLoadedAd.setRenderTag(maxAd.getCreativeId());
        }
        interstitialLoadedAd.setStatus(numTotalAdUnits);
        interstitialLoadedAd.setLastLoadTime(latencyMs);
        interstitialLoadedAd.setRevenue(maxAd.getRevenue());
    }
}
