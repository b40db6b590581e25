package com.adsdk.android.ads.adapter.MaxMrecAdapter;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdLoader2;
import com.adsdk.core.LoadedAd;
import com.adsdk.core.MainThread;
import com.adsdk.core.MaxMrecLoadedAd;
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

/**
 * Loads MAX MREC banners. The real work happens in MrecLoadTask and its listener and callback
 * classes, which reach this adapter's protected state through the static accessors below.
 */
public class MaxMrecAdapter extends AdLoader2 {

    public MaxMrecAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    // Accessors for the load task and listener classes of this package
    public static String setPlacementOf(MaxMrecAdapter adapter, String placement) {
        adapter.placement = placement;
        return placement;
    }

    public static String getPlacementOf(MaxMrecAdapter adapter) {
        return adapter.placement;
    }

    public static String getAdUnitIdOf(MaxMrecAdapter adapter) {
        return adapter.adUnitId;
    }

    public static LoadedAd setLoadedAdOf(MaxMrecAdapter adapter, LoadedAd loadedAd) {
        adapter.loadedAd = loadedAd;
        return loadedAd;
    }

    public static LoadedAd getLoadedAdOf(MaxMrecAdapter adapter) {
        return adapter.loadedAd;
    }

    public static void reportLoadErrorOf(MaxMrecAdapter adapter, OxError error) {
        adapter.reportLoadError(error);
    }

    public static void reportLoadedOf(MaxMrecAdapter adapter, List<LoadedAd> listeners) {
        adapter.reportLoaded(listeners);
    }

    public static boolean initSDK(Context activity) {
        return true;
    }

    @Override
    public void loadAd() {
        String adUnitIdKey = adContext.getAdUnitId(Mediation.MAX);
        adUnitId = adUnitIdKey;

        // An empty ad unit id fails at once with error 8 and never posts the load task.
        if (TextUtils.isEmpty(adUnitIdKey)) {
            AdSdkLog.e(MaxMrecAdapter.class.getName(), MaxMrecAdapter.this.getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            reportLoadError(OxError.createError(8));
            return;
        }

        MainThread.getInstance().getHandler().post(new MrecLoadTask(this));
    }

    // Stops auto refresh before loading
    public final void reloadView(MaxAdView view) {
        if (null != view) {
            view.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            view.stopAutoRefresh();
        }
        view.loadAd();
    }

    /**
     * Applies the MREC manager's extra parameters. An empty map changes nothing.
     */
    public void applyExtraParameters(MaxAdView adView) {
        HashMap<String, String> extra = OxMrecAdManager.getInstance().getExtraParameters();
        if (extra.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            adView.setExtraParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Same mapping as the interstitial adapter: -1 count and latency when there is no waterfall,
     * and null strings are skipped.
     */
    public final void fillWaterfallInfo(MaxAd maxAd, MaxMrecLoadedAd mrecLoadedAd) {
        MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
        String waterfallName = null;
        if (waterfallInfo != null) {
            waterfallName = waterfallInfo.getName();
        }
        int numTotalAdUnits = waterfallInfo == null ? -1 : waterfallInfo.getNetworkResponses().size();
        long latencyMs = waterfallInfo == null ? -1 : waterfallInfo.getLatencyMillis();
        if (maxAd.getNetworkName() != null) {
            mrecLoadedAd.setNetworkName(maxAd.getNetworkName());
        }
        if (waterfallName != null) {
            mrecLoadedAd.setWaterfallName(waterfallName);
        }
        if (maxAd.getCreativeId() != null) {
            mrecLoadedAd.setCreativeId(maxAd.getCreativeId());
        }
        mrecLoadedAd.setNetworkResponseCount(numTotalAdUnits);
        mrecLoadedAd.setLatencyMillis(latencyMs);
        mrecLoadedAd.setRevenue(maxAd.getRevenue());
    }
}
