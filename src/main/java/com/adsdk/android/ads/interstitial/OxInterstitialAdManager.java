/*
 * Singleton that loads and shows interstitial ads keyed by ad-unit name. A load registers the
 * unit's load listener and posts a task to the main thread that reaches loadAdsForUnit, which
 * drives the unit's strategy; each strategy wraps a loader, and both are built once per unit and
 * cached in the inherited strategyMap and loaderMap. A show takes one ad from the unit's
 * inventory, wires its DisplayListener to the listener registered for the placement, records it in
 * showingAds and schedules it on the main thread. destroyAds releases recorded ads for one unit or
 * for all.
 */
package com.adsdk.android.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.adsdk.android.ads.base.OxAdManager;
import com.adsdk.android.ads.base.OxBaseAdListener;
import com.adsdk.android.ads.base.OxBaseLoadAdListener;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdInventory;
import com.adsdk.core.BaseAd;
import com.adsdk.core.DialogHelper;
import com.adsdk.core.DispatchTask;
import com.adsdk.core.InterstitialAdLoader;
import com.adsdk.core.MainThread;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OxInterstitialAdManager extends OxAdManager {
    private static final String TAG = "OxInterstitialAdManager";
    private static OxInterstitialAdManager instance;
    /**
     * Holds at most one helper per ad unit, the one most recently handed to showAd; a later show
     * of the same unit overwrites the entry.
     */
    private final HashMap<String, InterstitialAdHelper> showingAds = new HashMap<>();
    /**
     * Initial capacity 2; getExtraParameters hands out this same map, so changes made by callers
     * show up here.
     */
    protected final HashMap<String, String> mExtraParameterMap;

    // Entry point used by the load task posted to the main thread.
    public static void invokeLoad(OxInterstitialAdManager manager, String adUnitName, int count) {
        manager.loadAdsForUnit(adUnitName, count);
    }

    public OxInterstitialAdManager() {
        super(AdFormat.INTERSTITIAL);
        this.mExtraParameterMap = new HashMap<>(2);
    }

    /**
     * The static synchronized method and the inner block both lock the class monitor; the lock is
     * reentrant, so the nesting is harmless and the first caller creates the instance.
     */
    public static synchronized OxInterstitialAdManager getInstance() {
        OxInterstitialAdManager oxInterstitialAdManager;
        synchronized (OxInterstitialAdManager.class) {
            if (instance == null) {
                instance = new OxInterstitialAdManager();
            }
            oxInterstitialAdManager = instance;
        }
        return oxInterstitialAdManager;
    }

    /**
     * Installs a callback on the unit's strategy, replacing any earlier one, and starts loading
     * count ads. The callback looks up the load listener by adUnitName when an event arrives, so
     * whichever listener load registered last is the one notified.
     */
    private void loadAdsForUnit(final String adUnitName, int count) {
        createStrategyWithAdUnitName(adUnitName, new OxAdManager.LoadCallback() {

            @Override
            public void onAdFinished(OxError oxError) {
                // Only a non-null error is logged, but the listener receives the value either way,
                // null included.
                if (oxError != null) {
                    AdSdkLog.d(OxInterstitialAdManager.TAG, " onAdFinished, error Code:" + oxError.getCode());
                }
                OxBaseLoadAdListener adLoadListener = (OxInterstitialAdLoadListener) OxInterstitialAdManager.this.getAdLoadListener(adUnitName);
                if (adLoadListener != null) {
                    adLoadListener.onAdFinished(oxError);
                }
            }

            @Override
            public void onAdReceived(int i) {
                AdSdkLog.d(OxInterstitialAdManager.TAG, " onAdReceived, adsize : " + i);
                OxBaseLoadAdListener adLoadListener = (OxInterstitialAdLoadListener) OxInterstitialAdManager.this.getAdLoadListener(adUnitName);
                if (adLoadListener != null) {
                    adLoadListener.onAdReceived(i);
                }
            }
        }).startLoad(count);
    }

    /**
     * Same as load with no listener, so load results reach only whatever listener is already
     * registered for the unit.
     */
    public void preload(int count, String adUnitName) {
        load(count, adUnitName, null);
    }

    public void load(int count, String adUnitName, OxInterstitialAdLoadListener listener) {
        AdSdkLog.d(TAG, "load, count: " + count + ", adUnitName : " + adUnitName);
        // A null result from the base class aborts the call: no listener is registered and no load
        // task is posted.
        if (super.load(count, adUnitName, listener, AdFormat.INTERSTITIAL) == null) {
            return;
        }
        addAdLoadListener(adUnitName, listener);
        // The actual load happens later on the main thread, through invokeLoad and loadAdsForUnit.
        MainThread.getInstance().runOnMain(new DispatchTask(this, count, adUnitName, 3));
    }

    /**
     * Creates the strategy if needed without touching its callback, since the callback passed is
     * null; new strategies start with reload on, so this is how to turn it off.
     */
    public void setReloadAfterFailed(String adUnitName, boolean reloadOnFail) {
        createStrategyWithAdUnitName(adUnitName, null).setReloadEnabled(reloadOnFail);
    }

    public void showAd(Activity activity, final String adUnitName, final String placement, OxInterstitialAdListener listener) {
        String errorMsg;
        // An unknown ad unit yields no inventory, and the failure goes straight to
        // notifyDisplayFailed without scheduling anything.
        AdInventory inventory = dispatchController(adUnitName);
        if (inventory == null) {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: adUnitName is error");
            notifyDisplayFailed(AdFormat.INTERSTITIAL, adUnitName, placement, OxError.createError(3));
            return;
        }
        // Asks for one ad; only the first entry of the result is ever used.
        List ads = inventory.fetchAds(1);
        if (ads.size() > 0) {
            BaseAd baseAd = (BaseAd) ads.get(0);
            if (baseAd instanceof InterstitialAdHelper) {
                InterstitialAdHelper interstitialHelper = (InterstitialAdHelper) baseAd;
                // Each callback looks up the placement's listener when the event fires, so the
                // listener added after this call is found, because events come only after the show
                // runs on the main thread.
                interstitialHelper.setListener(new InterstitialAdHelper.DisplayListener() {

                    @Override
                    public void onAdClosed() {
                        AdSdkLog.d(OxInterstitialAdManager.TAG, "onAdClosed");
                        OxBaseAdListener listener = (OxInterstitialAdListener) OxInterstitialAdManager.this.getAdListener(placement);
                        if (listener != null) {
                            listener.onAdClosed(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(OxError error) {
                        AdSdkLog.d(OxInterstitialAdManager.TAG, "onAdDisplayFailed, error: " + error.getMessage());
                        OxBaseAdListener listener = (OxInterstitialAdListener) OxInterstitialAdManager.this.getAdListener(placement);
                        if (listener != null) {
                            listener.onAdDisplayFailed(adUnitName, placement, error);
                        }
                        // A display failure also asks the unit's strategy to retry, which depends
                        // on its reload setting, on by default.
                        OxInterstitialAdManager.this.createStrategyWithAdUnitName(adUnitName, null).retryIfEnabled();
                    }

                    @Override
                    public void onAdClicked() {
                        AdSdkLog.d(OxInterstitialAdManager.TAG, "onAdClicked");
                        OxBaseAdListener listener = (OxInterstitialAdListener) OxInterstitialAdManager.this.getAdListener(placement);
                        if (listener != null) {
                            listener.onAdClicked(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onAdDisplayed() {
                        AdSdkLog.d(OxInterstitialAdManager.TAG, "onAdDisplayed");
                        OxBaseAdListener listener = (OxInterstitialAdListener) OxInterstitialAdManager.this.getAdListener(placement);
                        if (listener != null) {
                            listener.onAdDisplayed(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onAdRevenue() {
                        AdSdkLog.d(OxInterstitialAdManager.TAG, "onAdRevenue");
                        OxBaseAdListener listener = (OxInterstitialAdListener) OxInterstitialAdManager.this.getAdListener(placement);
                        if (listener != null) {
                            listener.onAdRevenue(adUnitName, placement);
                        }
                    }
                });
                // Record, register, then schedule: the show is posted last so the helper is
                // tracked for destroyAds and the placement listener is in place before any event
                // can fire.
                this.showingAds.put(adUnitName, interstitialHelper);
                addAdListener(placement, listener);
                interstitialHelper.scheduleShow(activity, placement);
                return;
            }
            // An ad of the wrong class fails with the same error code as an empty inventory; only
            // the logged message differs.
            errorMsg = "onAdDisplayFailed, error: Fetch Ad Type Error, ad class: " + baseAd.getClass();
        } else {
            errorMsg = "onAdDisplayFailed, error: AD IS NULL";
        }
        AdSdkLog.d(TAG, errorMsg);
        notifyDisplayFailed(AdFormat.INTERSTITIAL, adUnitName, placement, OxError.createError(3));
    }

    @Override
    public OxAdStrategy createStrategyWithAdUnitName(String adUnitName, OxAdManager.LoadCallback listener) {
        // A cached strategy is reused; a non-null listener replaces its callback, while null keeps
        // the current one.
        OxAdStrategy oxAdStrategy = this.strategyMap.get(adUnitName);
        if (oxAdStrategy != null) {
            if (listener != null) {
                oxAdStrategy.setCallback(listener);
            }
            return oxAdStrategy;
        }
        OxAdStrategy oxAdStrategy2 = new OxAdStrategy(createLoaderWithAdUnitName(adUnitName), listener);
        oxAdStrategy2.setReloadEnabled(true);
        this.strategyMap.put(adUnitName, oxAdStrategy2);
        return oxAdStrategy2;
    }

    @Override
    public DialogHelper createLoaderWithAdUnitName(String adUnitName) {
        DialogHelper loader = this.loaderMap.get(adUnitName);
        // A cached loader is reused only if it is an InterstitialAdLoader; otherwise a new one is
        // built from the configured interstitial ad unit and replaces the map entry.
        if (loader instanceof InterstitialAdLoader) {
            return loader;
        }
        InterstitialAdLoader loader2 = new InterstitialAdLoader(AdSdkConfig.INSTANCE.getOrCreateAdUnit(adUnitName, AdFormat.INTERSTITIAL));
        this.loaderMap.put(adUnitName, loader2);
        return loader2;
    }

    @Override
    public void destroyAds(String adUnitName, String placementName) {
        super.destroyAds(adUnitName, placementName);
        // The base cleanup runs first; showingAds is only touched when it holds something.
        if (this.showingAds.size() == 0) {
            return;
        }
        // A null or empty ad unit means release every shown ad, removing each through the iterator
        // so the map can shrink while being walked.
        if (TextUtils.isEmpty(adUnitName)) {
            Iterator<Map.Entry<String, InterstitialAdHelper>> iterator = this.showingAds.entrySet().iterator();
            while (iterator.hasNext()) {
                iterator.next().getValue().releaseOnMainThread();
                iterator.remove();
            }
            return;
        }
        // Otherwise only the entry whose key equals adUnitName is released and removed; returning
        // right after the removal means iteration never continues over the changed map.
        for (Map.Entry<String, InterstitialAdHelper> showAd2 : this.showingAds.entrySet()) {
            if (showAd2.getKey().equals(adUnitName)) {
                showAd2.getValue().releaseOnMainThread();
                this.showingAds.remove(adUnitName);
                return;
            }
        }
    }

    @Override
    public void setExtraParameters(String key, String value) {
        // A repeated key overwrites the earlier value.
        this.mExtraParameterMap.put(key, value);
    }

    public HashMap<String, String> getExtraParameters() {
        return this.mExtraParameterMap;
    }
}
