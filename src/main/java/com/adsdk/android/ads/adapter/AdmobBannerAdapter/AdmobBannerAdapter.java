/*
 * Loads one AdMob banner for an ad unit and reports it through the AdLoader2 callbacks. onLoad
 * reads the ADMOB unit id, then on the main thread builds an AdView sized to the screen width and
 * starts the request. The AdMob listener either wraps the view in an AdMobBannerAd and calls
 * postLoaded, or turns the AdMob error into an OxError for postLoadError. The adView field links
 * these steps: it is cleared once a banner is handed over, and later callbacks check it before
 * reporting anything.
 */
package com.adsdk.android.ads.adapter.AdmobBannerAdapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdLoader2;
import com.adsdk.core.AdMobBannerAd;
import com.adsdk.core.AdMobInitializer;
import com.adsdk.core.BaseAd;
import com.adsdk.core.MainThread;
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
import java.util.List;

public class AdmobBannerAdapter extends AdLoader2 {
    public AdView adView;

    /**
     * A context that is not an Activity gets the fixed BANNER size. Otherwise the width in dp is
     * the pixel width divided by density, truncated: 1080 px at density 2.625 gives 411 dp, and
     * AdMob picks an anchored adaptive size for that width in the current orientation.
     */
    public final AdSize getAdaptiveSize(Context context) {
        if (!(context instanceof Activity)) {
            return AdSize.BANNER;
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
    }

    /**
     * Stores the mediation adapter class name from the response as the ad's id; without response
     * info the id is left unchanged.
     */
    public final void reportMediationAdapter(ResponseInfo responseInfo, AdMobBannerAd adMobBannerAd) {
        if (responseInfo != null) {
            adMobBannerAd.setAdId(responseInfo.getMediationAdapterClassName());
        }
    }

    public AdmobBannerAdapter(Context context, AdContext adUnit) {
        super(context, adUnit);
    }

    /**
     * Returns true, so AdLoader2.createAdapter goes on to construct this adapter.
     */
    public static boolean initSDK(Context context) {
        return true;
    }

    /**
     * The callback and the main handler are passed straight to AdMobInitializer along with the
     * application.
     */
    public static void initializeSDK(Application application, Runnable callback) {
        AdSdkLog.d(AdmobBannerAdapter.class.getSimpleName(), "initializeSDK");
        AdMobInitializer.initialize(application, callback, MainThread.getInstance().getMainHandler());
    }

    /**
     * Makes the AdLoader2 constructor use AppContextHolder's current context in place of the one
     * passed in.
     */
    @Override
    public boolean usesAppContext() {
        return true;
    }

    @Override
    public void onLoad() {
        this.adUnitId = this.adUnit.getAdUnitIdFor(Mediation.ADMOB);
        // Without an ADMOB unit id the load fails at once with error 8, before any view is
        // created.
        if (TextUtils.isEmpty(this.adUnitId)) {
            AdSdkLog.e(AdmobBannerAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have adUnitId");
            postLoadError(OxError.createError(8));
            return;
        }
        // The view work is posted to the main handler; any Throwable inside it becomes error 17
        // instead of escaping.
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            public void run() {
                try {
                    AdmobBannerAdapter.this.placementId = AdmobBannerAdapter.this.adUnit.getName();
                    // setPlacementId marks the loader as loading and posts the ad state event for
                    // the unit's name.
                    AdmobBannerAdapter.this.setPlacementId(AdmobBannerAdapter.this.placementId);
                    AdmobBannerAdapter.this.adView = new AdView(AdmobBannerAdapter.this.context);
                    AdmobBannerAdapter.this.adView.pause();
                    AdmobBannerAdapter.this.adView.setAdSize(AdmobBannerAdapter.this.getAdaptiveSize(AdmobBannerAdapter.this.context));
                    AdmobBannerAdapter.this.adView.setAdUnitId(AdmobBannerAdapter.this.adUnitId);
                    AdmobBannerAdapter.this.adView.setAdListener(new AdListener() {
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdSdkLog.d(AdmobBannerAdapter.class.getSimpleName(), "onAdFailedToLoad");
                            AdSdkLog.logAdmobLoadFailInfo(loadAdError);
                            // The failure is reported only while adView is still set; once
                            // onAdLoaded has cleared it, the failure is ignored.
                            if (AdmobBannerAdapter.this.adView != null) {
                                AdmobBannerAdapter.this.postLoadError(new OxError(loadAdError.getCode(), loadAdError.getMessage(), OxError.ErrorType.Adapter));
                            }
                        }

                        public void onAdLoaded() {
                            super.onAdLoaded();
                            AdSdkLog.d(AdmobBannerAdapter.class.getSimpleName(), "onAdLoaded");
                            MainThread.getInstance().getMainHandler().post(new Runnable() {
                                public void run() {
                                    // A set adView means this banner has not been handed over yet.
                                    // It is wrapped, its adapter name is recorded, and the field
                                    // is cleared before postLoaded, so a repeated load callback
                                    // falls through to error 18.
                                    if (AdmobBannerAdapter.this.adView != null) {
                                        List<BaseAd> list = new ArrayList<>();
                                        AdmobBannerAdapter.this.currentAd = new AdMobBannerAd(AdmobBannerAdapter.this.adUnit, AdmobBannerAdapter.this.adView);
                                        list.add(AdmobBannerAdapter.this.currentAd);
                                        AdmobBannerAdapter.this.reportMediationAdapter(AdmobBannerAdapter.this.adView.getResponseInfo(), (AdMobBannerAd) AdmobBannerAdapter.this.currentAd);
                                        AdmobBannerAdapter.this.adView = null;
                                        AdmobBannerAdapter.this.postLoaded(list);
                                        return;
                                    }
                                    AdmobBannerAdapter.this.postLoadError(OxError.createCustomMsgError(18, "Admob Sdk Load Fail : Cancel"));
                                }
                            });
                        }
                    });
                    AdmobBannerAdapter.this.adView.loadAd(new AdRequest.Builder().build());
                } catch (Throwable t) {
                    AdmobBannerAdapter.this.postLoadError(OxError.createCustomMsgError(17, "Unexpected exception " + Log.getStackTraceString(t)));
                }
            }
        });
    }
}
