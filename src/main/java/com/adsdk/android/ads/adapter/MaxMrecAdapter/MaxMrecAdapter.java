/*
 * Loads a MAX MREC view for the ad unit's MAX id. onLoad checks the id and posts an MrecLoadTask
 * to the main thread; the task builds the view, MrecAdListener receives MAX callbacks, and
 * MrecLoadedTask wraps the loaded view and reports it. The static accessors let those classes read
 * and write this adapter's inherited placement, ad unit id and current-ad fields, and call
 * postLoaded and postLoadError. No Activity is needed here, because the view is built with the
 * application context.
 */
package com.adsdk.android.ads.adapter.MaxMrecAdapter;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdLoader2;
import com.adsdk.core.BaseAd;
import com.adsdk.core.MainThread;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.mrec.OxMrecAdManager;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.ads.MaxAdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaxMrecAdapter extends AdLoader2 {

    public MaxMrecAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    // Accessors for the load task and listener classes of this package
    public static String setPlacementOf(MaxMrecAdapter adapter, String placement) {
        // Returns the value it stores so a caller can use it in the same expression.
        adapter.placementId = placement;
        return placement;
    }

    public static String getPlacementOf(MaxMrecAdapter adapter) {
        return adapter.placementId;
    }

    public static String getAdUnitIdOf(MaxMrecAdapter adapter) {
        return adapter.adUnitId;
    }

    /**
     * Returns the stored ad so it can be read back at once.
     */
    public static BaseAd setLoadedAdOf(MaxMrecAdapter adapter, BaseAd loadedAd) {
        adapter.currentAd = loadedAd;
        return loadedAd;
    }

    public static BaseAd getLoadedAdOf(MaxMrecAdapter adapter) {
        return adapter.currentAd;
    }

    public static void reportLoadErrorOf(MaxMrecAdapter adapter, OxError error) {
        adapter.postLoadError(error);
    }

    public static void reportLoadedOf(MaxMrecAdapter adapter, List<BaseAd> listeners) {
        adapter.postLoaded(listeners);
    }

    public static boolean initSDK(Context activity) {
        return true;
    }

    @Override
    public void onLoad() {
        String adUnitIdKey = adUnit.getAdUnitIdFor(Mediation.MAX);
        adUnitId = adUnitIdKey;

        // A null or empty id reports error code 8; unlike the interstitial, there is no context
        // check.
        if (TextUtils.isEmpty(adUnitIdKey)) {
            AdSdkLog.e(MaxMrecAdapter.class.getName(), MaxMrecAdapter.this.getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }

        // All view work runs later on the main thread, so onLoad returns before any result is
        // reported.
        MainThread.getInstance().getMainHandler().post(new MrecLoadTask(this));
    }

    // Stops auto refresh before loading
    public final void reloadView(MaxAdView view) {
        if (null != view) {
            // Each MREC load in this package goes through here, either straight from MrecLoadTask
            // or from ApsMrecCallback after the APS request.
            view.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            view.stopAutoRefresh();
        }
        view.loadAd();
    }

    public void applyExtraParameters(MaxAdView adView) {
        // Same copying as the interstitial's, but the map comes from the MREC manager; an empty
        // map leaves the view unchanged.
        HashMap<String, String> extra = OxMrecAdManager.getInstance().getExtraParameters();
        if (extra.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            adView.setExtraParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Same mapping as the interstitial's: missing waterfall info gives -1 for status and load
     * time, and null names or ids are skipped.
     */
    public final void fillWaterfallInfo(MaxAd maxAd, com.adsdk.core.MaxMrecAdapter mrecLoadedAd) {
        MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
        String waterfallName = null;
        if (waterfallInfo != null) {
            waterfallName = waterfallInfo.getName();
        }
        int numTotalAdUnits = waterfallInfo == null ? -1 : waterfallInfo.getNetworkResponses().size();
        long latencyMs = waterfallInfo == null ? -1 : waterfallInfo.getLatencyMillis();
        if (maxAd.getNetworkName() != null) {
            mrecLoadedAd.setAdId(maxAd.getNetworkName());
        }
        if (waterfallName != null) {
            mrecLoadedAd.setMediationTag(waterfallName);
        }
        if (maxAd.getCreativeId() != null) {
            mrecLoadedAd.setRenderTag(maxAd.getCreativeId());
        }
        mrecLoadedAd.setStatus(numTotalAdUnits);
        mrecLoadedAd.setLastLoadTime(latencyMs);
        mrecLoadedAd.setRevenue(maxAd.getRevenue());
    }
}
