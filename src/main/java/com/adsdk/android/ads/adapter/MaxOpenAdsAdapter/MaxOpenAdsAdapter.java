/*
 * Loads one AppLovin MAX app-open ad and reports the result through the inherited postLoaded or
 * postLoadError callbacks. onLoad checks that a MAX ad unit id exists and that a non-null context
 * is an Activity. It then builds a MaxAppOpenAd on the main thread, applies the open-ads manager's
 * extra parameters, attaches a listener and starts the load. On success the listener wraps the ad
 * in a MaxAppOpenAdAdapter stored as currentAd, fills in its waterfall and revenue details with
 * fillAdInfo, and posts it as a one-element list. Display, hide, click and display-failure events
 * are only logged.
 */
package com.adsdk.android.ads.adapter.MaxOpenAdsAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.core.AdContext;
import com.adsdk.core.MainThread;
import com.adsdk.core.KeywordsManager;
import com.adsdk.core.MaxAppOpenAdAdapter;
import com.adsdk.core.BaseAd;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.openads.OxOpenAdsManager;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaxOpenAdsAdapter extends AdLoader2 {

    public MaxOpenAdsAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }


    /**
     * Always returns true without doing any work, so MAX setup is never gated here.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    /**
     * Overrides the base flag to report true for every instance of this adapter.
     */
    @Override
    public boolean usesAppContext() {
        return true;
    }

    @Override
    public void onLoad() {
        // A missing or empty id fails the load with error code 8 before the context check runs.
        adUnitId = adUnit.getAdUnitIdFor(Mediation.MAX);

        if (TextUtils.isEmpty(adUnitId)) {
            AdSdkLog.e(MaxOpenAdsAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }

        // A null context skips the Activity check and the load goes ahead. A non-null context that
        // is not an Activity fails the load with error code 15.
        if (context != null) {
            if (!(context instanceof Activity)) {
                AdSdkLog.e(MaxRewardedAd.class.getName(), getClass().getSimpleName() + " Max Open need Activity");
                postLoadError(OxError.createError(15));
                return;
            }
        }


        // The ad is created and loaded inside a task posted to the main handler, so onLoad returns
        // first. A Throwable from construction, applyExtraParameters, listener setup or loadAd is
        // turned into error code 17 with the stack trace.
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    placementId = adUnit.getName();
                    setPlacementId(placementId);
                    KeywordsManager.getInstance().onMediationSelected(Mediation.MAX);

                    // Declared final so the listener can wrap this same instance in
                    // MaxAppOpenAdAdapter once it loads.
                    final MaxAppOpenAd ad = new MaxAppOpenAd(adUnitId, context);
                    applyExtraParameters(ad);
                ad.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd maxAd) {
                        AdSdkLog.d("MaxOpenAdsAdapter","onAdLoaded");

                        // fillAdInfo runs before postLoaded, so the wrapper already carries its
                        // waterfall and revenue details when it is delivered.
                        currentAd = new MaxAppOpenAdAdapter(adUnit,ad);
                        fillAdInfo(maxAd, (MaxAppOpenAdAdapter) currentAd);
                        List<BaseAd> ads = new ArrayList<>();
                        ads.add(currentAd);
                        postLoaded(ads);
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        AdSdkLog.d("MaxOpenAdsAdapter","onAdFailedToLoad");
                        AdSdkLog.logMaxLoadFailInfo(error);
                        // MAX's error code and message pass unchanged into an adapter-type
                        // OxError.
                        OxError oxError = new OxError(error.getCode(), error.getMessage(), OxError.ErrorType.Adapter);
                        postLoadError(oxError);
                    }

                    // The display, hide, click and display-failure callbacks only log. They
                    // neither post errors nor change currentAd, so a display failure never reaches
                    // postLoadError.
                    @Override
                    public void onAdDisplayed(final MaxAd ad)
                    {
                        AdSdkLog.d("MaxOpenAdsAdapter","onAdDisplayed");
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad)
                    {
                        AdSdkLog.d("MaxOpenAdsAdapter","onAdHidden");
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad)
                    {
                        AdSdkLog.d("MaxOpenAdsAdapter","onAdClicked");
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
                    {
                        AdSdkLog.d("MaxOpenAdsAdapter","onAdDisplayFailed");
                    }
                });
                    ad.loadAd();
                } catch (Throwable e) {
                    OxError error = OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(e));
                    postLoadError(error);
                }
            }
        });
    }

    /**
     * Works on a HashMap copy of the manager's parameters. An empty map returns early; otherwise
     * every entry is set on the ad as an extra parameter.
     */
    public void applyExtraParameters(MaxAppOpenAd ad) {

        Map<String, String> temp = new HashMap<>();
        temp.putAll(OxOpenAdsManager.getInstance().getExtraParameters());

        if (temp.isEmpty()) {
            return;
        }

        Iterator it = temp.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
            ad.setExtraParameter(pair.getKey(), pair.getValue());
        }
    }


    /**
     * Uses the same mapping as the native adapter. With no waterfall, status and last load time
     * are -1; a waterfall with 2 network responses and 400 ms latency yields 2 and 400. A null
     * network name, waterfall name or creative id leaves that field untouched, while revenue is
     * always set.
     */
    public final void fillAdInfo(MaxAd ad, MaxAppOpenAdAdapter adapter) {
        MaxAdWaterfallInfo info = ad.getWaterfall();
        String waterfallName = info != null ? info.getName() : null;
        int numberResponses = info != null ? info.getNetworkResponses().size() : -1;
        long latencyMillis = info != null ? info.getLatencyMillis() : -1;
        if (ad.getNetworkName() != null) {
            adapter.setAdId(ad.getNetworkName());
        }
        if (waterfallName != null) {
            adapter.setMediationTag(waterfallName);
        }
        if (ad.getCreativeId() != null) {
            adapter.setRenderTag(ad.getCreativeId());
        }
        adapter.setStatus(numberResponses);
        adapter.setLastLoadTime(latencyMillis);
        adapter.setRevenue(ad.getRevenue());
    }
}
