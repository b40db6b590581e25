/*
 * Process-wide manager for rewarded ads, built the same way as the app-open manager. Per unit name
 * it caches a RewardLoader and an OxAdStrategy, runs loads on the main thread, and shows the first
 * ready ad from the unit's inventory. New strategies start with reload enabled, and
 * setReloadAfterFailed can change that per unit. A shown ad gets an event listener that relays
 * display, click, close, revenue, reward and failure events to the listener registered for the
 * placement. A display failure also asks the unit's strategy to retry, and showingAds keeps the
 * last shown ad per unit for destroyAds.
 */
package com.adsdk.android.ads.rewarded;

import android.app.Activity;
import android.text.TextUtils;

import com.adsdk.android.ads.base.OxAdManager;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdContext;
import com.adsdk.core.AdInventory;
import com.adsdk.core.BaseAd;
import com.adsdk.core.DialogHelper;
import com.adsdk.core.MainThread;
import com.adsdk.core.RewardLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OxRewardAdManager extends OxAdManager {

    private static final String TAG = "OxRewardAdManager";

    private static OxRewardAdManager instance;
    /**
     * Extras stored by setExtraParameters. getExtraParameters returns this same map rather than a
     * copy.
     */
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);
    /**
     * Holds the most recent shown ad per unit name. A repeat show for the same unit overwrites the
     * entry, so only the newest ad is released on destroy.
     */
    private final HashMap<String, RewardedAdHelper> showingAds = new HashMap<>();

    // Entry point used by the load task posted to the main thread (DispatchTask kind 7).
    public static void invokeLoad(OxRewardAdManager manager, String adUnitName, int count) {
        manager.loadWithCallback(adUnitName, count);
    }

    public OxRewardAdManager() {
        super(AdFormat.REWARDED);
    }

    /**
     * Lazy singleton. It is synchronized so that concurrent first calls share one instance.
     */
    public synchronized static OxRewardAdManager getInstance() {
        if (instance == null) {
            instance = new OxRewardAdManager();
        }

        return instance;
    }

    /**
     * Creates the unit's strategy without a callback if none exists yet, so the flag can be set
     * before the first load. Cached strategies are returned as they are, which keeps the flag
     * through later loads.
     */
    public void setReloadAfterFailed(String adUnitName, boolean reloadEnabled) {
        OxAdStrategy strategy = createStrategyWithAdUnitName(adUnitName, null);
        strategy.setReloadEnabled(reloadEnabled);
    }

    /**
     * An existing strategy is reused, and a null callback keeps its current one. Only a newly
     * built strategy is switched to reload-enabled, so a value set earlier by setReloadAfterFailed
     * survives.
     */
    @Override
    public OxAdStrategy createStrategyWithAdUnitName(final String adUnitName, LoadCallback callback) {
        OxAdStrategy strategy = strategyMap.get(adUnitName);
        if (strategy != null) {
            if (callback != null) {
                strategy.setCallback(callback);
            }
            return strategy;
        }
        strategy = new OxAdStrategy(createLoaderWithAdUnitName(adUnitName), callback);
        strategy.setReloadEnabled(true);
        strategyMap.put(adUnitName, strategy);
        return strategy;
    }

    /**
     * A cached loader that is not a RewardLoader is replaced by one built from the unit's config,
     * created as REWARDED when it is missing.
     */
    @Override
    public DialogHelper createLoaderWithAdUnitName(String adUnitName) {
        DialogHelper loader = loaderMap.get(adUnitName);
        if (loader instanceof RewardLoader) {
            return loader;
        }

        AdContext config = AdSdkConfig.INSTANCE.getOrCreateAdUnit(adUnitName, AdFormat.REWARDED);
        loader = new RewardLoader(config);
        loaderMap.put(adUnitName, loader);
        return loader;
    }

    /**
     * After the base cleanup, an empty unit name releases and forgets every shown ad, while a
     * non-empty name handles only that unit.
     */
    @Override
    public void destroyAds(String adUnitName, String placement) {
        super.destroyAds(adUnitName, placement);

        if (showingAds.size() == 0) {
            return;
        }

        for (Map.Entry<String, RewardedAdHelper> mapEntry : showingAds.entrySet()) {
            if (TextUtils.isEmpty(adUnitName)) {
                RewardedAdHelper openAds = mapEntry.getValue();
                openAds.releaseOnMainThread();
                // Every shown ad is released here and the map is cleared after the loop; a named
                // remove is followed directly by break, so iteration never continues over a map it
                // has modified.
                continue;
            }

            if (mapEntry.getKey().equals(adUnitName)) {
                RewardedAdHelper openAds = mapEntry.getValue();
                openAds.releaseOnMainThread();
                showingAds.remove(adUnitName);
                break;
            }
        }
        // Only a destroy of every unit (empty name) empties showingAds; a named destroy removed its
        // own entry above and keeps the other units' shown ads.
        if (TextUtils.isEmpty(adUnitName)) {
            showingAds.clear();
        }
    }

    public HashMap<String, String> getExtraParameters() {
        return mExtraParameterMap;
    }

    /**
     * When the base load returns null, the method stops before registering the listener or
     * starting a load. Otherwise the listener is registered, possibly as null, and the load is
     * posted to the main thread.
     */
    public void load(int loadCount, final String adUnitName, OxRewardAdLoadListener listener) {
        AdSdkLog.d(TAG, "load, count: " + loadCount + ", adUnitName : " + adUnitName);

        if (super.load(loadCount, adUnitName, listener, AdFormat.REWARDED) == null) {
            return;
        }
        addAdLoadListener(adUnitName, listener);
        MainThread.getInstance().runOnMain(() -> loadWithCallback(adUnitName, loadCount));
    }

    /**
     * The callback replaces any earlier one on the cached strategy. It resolves the load listener
     * by unit name at each result instead of capturing one.
     */
    private void loadWithCallback(final String adUnitName, int loadCount) {
        createStrategyWithAdUnitName(adUnitName, new LoadCallback() {
            @Override
            public void onAdReceived(int loadedCount) {
                AdSdkLog.d(TAG, " onAdReceived, adsize : " + loadedCount);
                OxRewardAdLoadListener listener = (OxRewardAdLoadListener) getAdLoadListener(adUnitName);
                if (listener != null) {
                    listener.onAdReceived(loadedCount);
                }
            }

            @Override
            public void onAdFinished(OxError error) {
                if (error != null) {
                    AdSdkLog.d(TAG, " onAdFinished, error Code:" + error.getCode());
                }
                OxRewardAdLoadListener listener = (OxRewardAdLoadListener) getAdLoadListener(adUnitName);
                if (listener != null) {
                    listener.onAdFinished(error);
                }
            }
        }).startLoad(loadCount);
    }

    /**
     * Works like load with no listener, so the results are only logged.
     */
    public void preload(int loadCount, String adUnitName) {
        load(loadCount, adUnitName, null);
    }

    @Override
    public void setExtraParameters(String key, String value) {
        mExtraParameterMap.put(key, value);
    }


    /**
     * Failure codes go through notifyDisplayFailed and leave showingAds untouched: 3 when the unit
     * has no inventory, 23 when no ad is fetched, and 19 when the ad is not a RewardedAdHelper.
     */
    public void showAd(final Activity activity, final String adUnitName, final String placement,
                       final OxRewardAdListener listener) {
        AdInventory controller = dispatchController(adUnitName);
        if (controller == null) {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: adUnitName is error");
            notifyDisplayFailed(AdFormat.REWARDED, adUnitName, placement,
                    OxError.createError(3));
            return;
        }

        List<? extends BaseAd> ads = controller.fetchAds(1);
        if (ads.size() > 0) {
            BaseAd ad = ads.get(0);
            if (ad instanceof RewardedAdHelper) {
                RewardedAdHelper openAds = (RewardedAdHelper) ad;
                // Every callback resolves the display listener by placement when the event fires,
                // so a listener registered later for the same placement replaces this call's
                // listener.
                openAds.setEventListener(new RewardedAdHelper.AdEventListener() {
                    @Override
                    public void onDisplayed() {
                        AdSdkLog.d(TAG, "onAdDisplayed");
                        OxRewardAdListener listener = (OxRewardAdListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdDisplayed(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onClicked() {
                        AdSdkLog.d(TAG, "onAdClicked");

                        OxRewardAdListener listener = (OxRewardAdListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdClicked(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onClosed() {
                        AdSdkLog.d(TAG, "onAdClosed");

                        OxRewardAdListener listener = (OxRewardAdListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdClosed(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onRevenue() {
                        AdSdkLog.d(TAG, "onAdRevenue");

                        OxRewardAdListener listener = (OxRewardAdListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdRevenue(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onRewarded() {
                        AdSdkLog.d(TAG, "onRewarded");

                        OxRewardAdListener listener = (OxRewardAdListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onRewarded(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onDisplayFailed(OxError oxError) {
                        AdSdkLog.d(TAG, "onAdDisplayFailed, error: " + oxError.getMessage());

                        OxRewardAdListener listener = (OxRewardAdListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdDisplayFailed(adUnitName, placement, oxError);
                        }

                        // Looking up the strategy with a null callback keeps whatever load
                        // callback it already has, then the strategy is asked to retry.
                        OxAdStrategy strategy = createStrategyWithAdUnitName(adUnitName, null);
                        strategy.retryIfEnabled();
                    }
                });

                // Both the listener registration and the showingAds record happen before the show
                // is posted, so the first events and destroyAds both see this ad.
                addAdListener(placement, listener);
                showingAds.put(adUnitName, openAds);
                // The placement is passed as the name argument; showSafely stores it in
                // networkName when the posted show runs.
                openAds.scheduleShow(activity, placement);
            } else {
                AdSdkLog.d(TAG, "onAdDisplayFailed, error: Fetch Ad Type Error, ad class: " + ad.getClass());

                notifyDisplayFailed(AdFormat.REWARDED, adUnitName, placement,
                        OxError.createError(19));
            }
        } else {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: AD IS NULL");

            notifyDisplayFailed(AdFormat.REWARDED, adUnitName, placement,
                    OxError.createError(23));
        }
    }
}
