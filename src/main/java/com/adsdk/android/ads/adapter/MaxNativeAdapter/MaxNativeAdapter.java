/*
 * Loads one AppLovin MAX native ad for this loader's ad unit and reports the result through the
 * inherited postLoaded or postLoadError callbacks. onLoad resolves the MAX ad unit id. It then
 * builds a MaxNativeAdLoader on the main thread, copies the native manager's extra parameters onto
 * it with applyExtraParameters, and starts the load. On success the listener wraps the MAX ad and
 * its loader in a MaxNativeAd and stores it in both nativeAd and currentAd. It then copies
 * waterfall and revenue details onto the ad with fillAdInfo and posts it as a one-element list.
 */
package com.adsdk.android.ads.adapter.MaxNativeAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.core.AdContext;
import com.adsdk.core.MainThread;
import com.adsdk.core.KeywordsManager;
import com.adsdk.core.MaxNativeAd;
import com.adsdk.core.BaseAd;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.nativead.NativeAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaxNativeAdapter extends AdLoader2 {

    /**
     * Holds the most recently loaded ad. A failed load leaves it unchanged, so it can still refer
     * to an earlier ad.
     */
    public MaxNativeAd nativeAd;

    public MaxNativeAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    /**
     * Returns true without doing any work, so callers treat MAX as ready whatever context they
     * pass.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    @Override
    public void onLoad() {

        // A null or empty id ends the load at once with error code 8, before anything is posted to
        // the main thread.
        adUnitId = adUnit.getAdUnitIdFor(Mediation.MAX);

        if (TextUtils.isEmpty(adUnitId)) {
            AdSdkLog.e(MaxNativeAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }


        // Loader creation, listener setup and loadAd run in a task posted to the main handler, so
        // onLoad returns before the load starts. Any Throwable thrown in the task, including one
        // from applyExtraParameters, becomes error code 17 carrying the stack trace.
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    placementId = adUnit.getName();
                    setPlacementId(placementId);
                    KeywordsManager.getInstance().onMediationSelected(Mediation.MAX);


                    // The loader is final so the listener can hand it to MaxNativeAd, which keeps
                    // it alongside the loaded ad.
                    final MaxNativeAdLoader loader = new MaxNativeAdLoader(adUnitId, context);
                    applyExtraParameters(loader);
                    loader.setNativeAdListener(new MaxNativeAdListener() {

                        @Override
                        public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
                            super.onNativeAdLoaded(nativeAdView, maxAd);
                            AdSdkLog.d("MaxNativeAdapter","onAdLoaded");



                            // Each success replaces nativeAd and currentAd with a new wrapper.
                            // fillAdInfo runs before postLoaded, so the ad already carries its
                            // details when it is delivered.
                            nativeAd = new MaxNativeAd(adUnit,maxAd,loader);

                            currentAd = nativeAd;
                            List<BaseAd> ads = new ArrayList<>();
                            ads.add(nativeAd);
                            fillAdInfo(maxAd, nativeAd);
                            postLoaded(ads);
                        }

                        @Override
                        public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                            super.onNativeAdLoadFailed(adUnitId, error);
                            AdSdkLog.logMaxLoadFailInfo(error);
                            AdSdkLog.d("MaxNativeAdapter","onAdFailedToLoad");
                            // The MAX error code and message carry over unchanged into an
                            // adapter-type OxError.
                            OxError oxError = new OxError(error.getCode(), error.getMessage(), OxError.ErrorType.Adapter);
                            postLoadError(oxError);
                        }

                    });

                    // The placement is set only when the unit has a non-empty name, the same name
                    // already used for placementId.
                    if(!TextUtils.isEmpty(adUnit.getName())){
                        loader.setPlacement(adUnit.getName());
                    }


                    loader.loadAd();
                } catch (Throwable e) {

                    postLoadError(OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(e)));
                }
            }
        });
    }


    /**
     * Iterates a fresh HashMap copy of the manager's parameters rather than the manager's own map.
     * An empty map returns without touching the loader.
     */
    public void applyExtraParameters(MaxNativeAdLoader loader) {
        Map<String, String> temp = new HashMap<>();
        temp.putAll(OxNativeAdManager.getInstance().getExtraParameters());

        if (temp.isEmpty()) {
            return;
        }

        Iterator it = temp.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
            loader.setExtraParameter(pair.getKey(), pair.getValue());
        }
    }

    /**
     * With no waterfall, status and last load time become -1; a waterfall with 3 network responses
     * and 250 ms latency gives 3 and 250. A null network name, waterfall name or creative id
     * leaves the matching helper field as it was, while revenue is always copied.
     */
    public final void fillAdInfo(MaxAd ad, NativeAdHelper helper) {
        MaxAdWaterfallInfo info = ad.getWaterfall();
        String waterfallName = info != null ? info.getName() : null;
        int numberResponses = info != null ? info.getNetworkResponses().size() : -1;
        long latencyMillis = info != null ? info.getLatencyMillis() : -1;
        if (ad.getNetworkName() != null) {
            helper.setAdId(ad.getNetworkName());
        }
        if (waterfallName != null) {
            helper.setMediationTag(waterfallName);
        }
        if (ad.getCreativeId() != null) {
            helper.setRenderTag(ad.getCreativeId());
        }

        helper.setStatus(numberResponses);
        helper.setLastLoadTime(latencyMillis);
        helper.setRevenue(ad.getRevenue());
    }
}
