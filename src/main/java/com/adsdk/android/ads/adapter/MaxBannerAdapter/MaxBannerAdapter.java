/*
 * Loads an AppLovin MAX adaptive banner for the base AdLoader2's ad unit and wraps a filled view
 * in a MaxBannerAd. onLoad resolves the MAX unit id, then on the main thread builds a MaxAdView
 * from the application context, copies shared extra parameters onto it, attaches a listener, sizes
 * it and either loads at once or first waits for an APS bid from AdSdkMediationHelper. The adView
 * and autoRefresh fields are shared between that setup, the listener callbacks and loadBannerAd,
 * and the load and bid callbacks test adView for null before acting. On a fill, recordAdInfo
 * copies waterfall and creative data onto the wrapper before postLoaded.
 */
package com.adsdk.android.ads.adapter.MaxBannerAdapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkMediationHelper;
import com.adsdk.core.MainThread;
import com.adsdk.core.MaxBannerAd;
import com.adsdk.core.KeywordsManager;
import com.adsdk.core.AdLoader2;
import com.adsdk.android.ads.banner.OxBannerAdManager;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MaxBannerAdapter extends AdLoader2 {
    /**
     * Created anew on each onLoad and null before the first one; the load and bid callbacks check
     * it before use.
     */
    public MaxAdView adView;
    /**
     * When false, loadBannerAd stops auto-refresh before loading, and the value is handed to each
     * MaxBannerAd created on a fill.
     */
    public boolean autoRefresh = true;

    public MaxBannerAdapter(Context context, AdContext adContext) {
        super(context, adContext);
    }

    @Override // com.adsdk.core.AdLoader2
    public void onLoad() {
        // Same guard as the other adapters but using the MAX mapping: a null or empty id fails
        // with error code 8.
        this.adUnitId = this.adUnit.getAdUnitIdFor(Mediation.MAX);
        if (TextUtils.isEmpty(this.adUnitId)) {
            AdSdkLog.e(MaxBannerAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }
        MainThread.getInstance().getMainHandler().post(new Runnable() { // from class: com.adsdk.android.ads.adapter.MaxBannerAdapter.MaxBannerAdapter.1
            @Override // java.lang.Runnable
            public void run() {
                try {
                    MaxBannerAdapter.this.placementId = MaxBannerAdapter.this.adUnit.getName();
                    MaxBannerAdapter.this.setPlacementId(MaxBannerAdapter.this.placementId);
                    // KeywordsManager is told MAX is the selected mediation before the view is
                    // created.
                    KeywordsManager.getInstance().onMediationSelected(Mediation.MAX);
                    // The view is built from AdSdkConfig.appContext rather than this.context, in
                    // line with usesAppContext returning true.
                    MaxBannerAdapter.this.adView = new MaxAdView(MaxBannerAdapter.this.adUnitId, AdSdkConfig.appContext);
                    // Shared extra parameters are applied first; the adaptive_banner flag and
                    // placement are set on the view afterwards.
                    MaxBannerAdapter.this.applyExtraParameters(MaxBannerAdapter.this.adView);
                    MaxBannerAdapter.this.adView.setListener(new MaxAdViewAdListener() { // from class: com.adsdk.android.ads.adapter.MaxBannerAdapter.MaxBannerAdapter.1.1
                        @Override // com.applovin.mediation.MaxAdListener
                        public void onAdClicked(MaxAd maxAd) {
                            AdSdkLog.d("MaxBannerAdapter", "onAdClicked");
                        }

                        @Override // com.applovin.mediation.MaxAdListener
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            AdSdkLog.d("MaxBannerAdapter", "onAdDisplayFailed");
                        }

                        @Override // com.applovin.mediation.MaxAdListener
                        public void onAdDisplayed(MaxAd maxAd) {
                            AdSdkLog.d("MaxBannerAdapter", "onAdDisplayed");
                        }

                        @Override // com.applovin.mediation.MaxAdListener
                        public void onAdHidden(MaxAd maxAd) {
                            AdSdkLog.d("MaxBannerAdapter", "onAdHidden");
                        }

                        @Override // com.applovin.mediation.MaxAdViewAdListener
                        public void onAdCollapsed(MaxAd maxAd) {
                            AdSdkLog.d("MaxBannerAdapter", "onAdCollapsed");
                        }

                        @Override // com.applovin.mediation.MaxAdViewAdListener
                        public void onAdExpanded(MaxAd maxAd) {
                            AdSdkLog.d("MaxBannerAdapter", "onAdExpanded");
                        }

                        @Override // com.applovin.mediation.MaxAdListener
                        public void onAdLoadFailed(String str, MaxError maxError) {
                            AdSdkLog.d("MaxBannerAdapter", "onAdLoadFailed");
                            AdSdkLog.logMaxLoadFailInfo(maxError);
                            // A load failure is only posted while adView is set; with a null view
                            // the failure is logged and nothing is posted.
                            if (MaxBannerAdapter.this.adView != null) {
                                MaxBannerAdapter.this.postLoadError(new OxError(maxError.getCode(), maxError.getMessage(), OxError.ErrorType.Adapter));
                            }
                        }

                        @Override // com.applovin.mediation.MaxAdListener
                        public void onAdLoaded(MaxAd maxAd) {
                            AdSdkLog.d("MaxBannerAdapter", "onAdLoaded");
                            // With no view to wrap, a fill is reported as a load error with code
                            // 18 instead of a MaxBannerAd.
                            if (MaxBannerAdapter.this.adView == null) {
                                MaxBannerAdapter.this.postLoadError(OxError.createCustomMsgError(18, "Admob Sdk Load Fail : Cancel"));
                                return;
                            }
                            ArrayList arrayList = new ArrayList();
                            // The wrapper receives the autoRefresh value as it stands at fill
                            // time.
                            MaxBannerAdapter.this.currentAd = new MaxBannerAd(MaxBannerAdapter.this.adUnit, MaxBannerAdapter.this.adView, MaxBannerAdapter.this.autoRefresh);
                            arrayList.add(MaxBannerAdapter.this.currentAd);
                            // Ad info is written onto the wrapper before postLoaded, so listeners
                            // see the filled fields.
                            MaxBannerAdapter.this.recordAdInfo(maxAd, (MaxBannerAd) MaxBannerAdapter.this.currentAd);
                            MaxBannerAdapter.this.postLoaded(arrayList);
                        }
                    });
                    // Adaptive height is only computed when the loader holds an Activity;
                    // otherwise the view keeps its default layout params. Width -1 is
                    // MATCH_PARENT, and the height is converted from dp to px, e.g. 50 dp at
                    // density 2.0 gives 100 px.
                    if (MaxBannerAdapter.this.context instanceof Activity) {
                        int height = MaxAdFormat.BANNER.getAdaptiveSize((Activity) MaxBannerAdapter.this.context).getHeight();
                        MaxBannerAdapter.this.adView.setLayoutParams(new FrameLayout.LayoutParams(-1, AppLovinSdkUtils.dpToPx(AdSdkConfig.appContext, height)));
                    }
                    // Flags the view as an adaptive banner, matching the adaptive height set
                    // above.
                    MaxBannerAdapter.this.adView.setExtraParameter("adaptive_banner", String.valueOf(true));
                    // A placement is only set when the unit has a non-empty name.
                    if (!TextUtils.isEmpty(MaxBannerAdapter.this.adUnit.getName())) {
                        MaxBannerAdapter.this.adView.setPlacement(MaxBannerAdapter.this.adUnit.getName());
                    }
                    // With APS available, loadAd waits for the helper's answer; otherwise the
                    // banner loads straight away.
                    if (AdSdkMediationHelper.isApsAvailable(Mediation.MAX, AdFormat.BANNER)) {
                        // Attach the Amazon bid result (or error) to the view before loading
                        AdSdkMediationHelper.requestBannerAd(Mediation.MAX, new AdSdkMediationHelper.AdLoadListener() { // from class: com.adsdk.android.ads.adapter.MaxBannerAdapter.MaxBannerAdapter.1.2
                            @Override // com.adsdk.core.AdSdkMediationHelper.AdLoadListener
                            public void onFailure(Object obj) {
                                // A null error object is not attached, but the load still goes
                                // ahead; if adView is null by now, nothing is loaded.
                                if (MaxBannerAdapter.this.adView != null) {
                                    if (obj != null) {
                                        MaxBannerAdapter.this.adView.setLocalExtraParameter("amazon_ad_error", obj);
                                    }
                                    MaxBannerAdapter.this.loadBannerAd();
                                }
                            }

                            @Override // com.adsdk.core.AdSdkMediationHelper.AdLoadListener
                            public void onSuccess(Object obj) {
                                if (MaxBannerAdapter.this.adView != null) {
                                    // The bid response is attached under amazon_ad_response before
                                    // the banner load starts.
                                    MaxBannerAdapter.this.adView.setLocalExtraParameter("amazon_ad_response", obj);
                                    MaxBannerAdapter.this.loadBannerAd();
                                }
                            }
                        });
                    } else {
                        MaxBannerAdapter.this.loadBannerAd();
                    }
                } catch (Throwable th) {
                    // Exceptions during view setup or the load call become code 17 errors with the
                    // stack trace rather than escaping the posted task.
                    MaxBannerAdapter.this.postLoadError(OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(th)));
                }
            }
        });
    }

    /**
     * Copies every key and value from OxBannerAdManager's shared map onto the view as MAX extra
     * parameters; an empty map returns early and leaves the view untouched.
     */
    public void applyExtraParameters(MaxAdView maxAdView) {
        HashMap<String, String> extraParameters = OxBannerAdManager.getInstance().getExtraParameters();
        if (extraParameters.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : extraParameters.entrySet()) {
            maxAdView.setExtraParameter(entry.getKey(), entry.getValue());
        }
    }

    public static boolean initSDK(Context context) {
        return true;
    }

    public static void initializeSDK(Application application, Runnable runnable) {
    }

    @Override // com.adsdk.core.AdLoader2
    public boolean usesAppContext() {
        return true;
    }

    /**
     * Reached only after onLoad has created and configured adView; when autoRefresh is false,
     * refresh is stopped before loadAd is called.
     */
    public final void loadBannerAd() {
        if (!this.autoRefresh) {
            disableAutoRefresh();
        }
        this.adView.loadAd();
    }

    /**
     * Sets allow_pause_auto_refresh_immediately before stopAutoRefresh; with a null adView this
     * does nothing.
     */
    public final void disableAutoRefresh() {
        if (this.adView != null) {
            this.adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            this.adView.stopAutoRefresh();
        }
    }

    /**
     * Copies network name into adId, waterfall name into mediationTag, creative id into renderTag
     * and the ad size text into placement, each only when non-null.
     */
    public final void recordAdInfo(MaxAd maxAd, MaxBannerAd maxBannerAd) {
        MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
        String name = waterfall != null ? waterfall.getName() : null;
        // Counts the waterfall's network responses, e.g. three responses give a status of 3;
        // without a waterfall it is -1, as is the latency.
        int size = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
        long latencyMillis = waterfall != null ? waterfall.getLatencyMillis() : -1L;
        if (maxAd.getNetworkName() != null) {
            maxBannerAd.setAdId(maxAd.getNetworkName());
        }
        if (name != null) {
            maxBannerAd.setMediationTag(name);
        }
        if (maxAd.getCreativeId() != null) {
            maxBannerAd.setRenderTag(maxAd.getCreativeId());
        }
        if (maxAd.getSize() != null) {
            maxBannerAd.setPlacement(maxAd.getSize().toString());
        }
        // Status, lastLoadTime and revenue are written unconditionally, so a missing waterfall
        // sets status and lastLoadTime to -1.
        maxBannerAd.setStatus(size);
        maxBannerAd.setLastLoadTime(latencyMillis);
        maxBannerAd.setRevenue(maxAd.getRevenue());
    }
}
