/*
 * Process-wide manager for app-open ads. Per ad unit name it caches one load strategy and one
 * OpenAdLoader, runs loads on the main thread, and shows the first ready ad from the unit's
 * inventory. A load registers its listener by unit name, and the strategy callback looks that
 * listener up again at each result, so a later load for the same unit redirects results to its own
 * listener. A show attaches an event listener to the fetched ad that relays every event to the
 * display listener registered for the placement. It also records the ad in showingAds so
 * destroyAds can release it.
 */
package com.adsdk.android.ads.openads;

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
import com.adsdk.core.OpenAdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OxOpenAdsManager extends OxAdManager {

    private static final String TAG = "OxOpenAdsManager";

    private static OxOpenAdsManager instance;
    /**
     * Extras stored by setExtraParameters. getExtraParameters hands back this same map, so changes
     * made through it affect the manager.
     */
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);
    /**
     * Holds the most recent shown ad per unit name. A second show for the same unit overwrites the
     * entry, so destroyAds releases only the newest one.
     */
    private final HashMap<String, OpenAdHelper> showingAds = new HashMap<>();


    // Entry point used by the load task posted to the main thread (DispatchTask kind 6).
    public static void invokeLoad(OxOpenAdsManager manager, String adUnitName, int count) {
        manager.loadWithCallback(adUnitName, count);
    }

    public OxOpenAdsManager() {
        super(AdFormat.OPEN_ADS);
    }

    /**
     * Lazy singleton. It is synchronized so that two threads racing the first call cannot build
     * separate instances.
     */
    public synchronized static OxOpenAdsManager getInstance() {
        if (instance == null) {
            instance = new OxOpenAdsManager();
        }

        return instance;
    }


    /**
     * An existing strategy for the unit is reused, and its callback is swapped only when a
     * non-null one is given; a null callback keeps the previous one. Otherwise a new strategy is
     * built around the unit's loader and cached.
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
        strategyMap.put(adUnitName, strategy);
        return strategy;
    }

    /**
     * A cached loader of any other type is replaced. The new OpenAdLoader is built from the unit's
     * config, which getOrCreateAdUnit creates as OPEN_ADS when it is missing.
     */
    @Override
    public DialogHelper createLoaderWithAdUnitName(String adUnitName) {

        DialogHelper loader = loaderMap.get(adUnitName);
        if (loader instanceof OpenAdLoader) {
            return loader;
        }
        AdContext config = AdSdkConfig.INSTANCE.getOrCreateAdUnit(adUnitName, AdFormat.OPEN_ADS);
        loader = new OpenAdLoader(config);
        loaderMap.put(adUnitName, loader);
        return loader;
    }


    /**
     * After the base cleanup, an empty unit name releases every shown ad, while a non-empty name
     * releases only that unit's ad.
     */
    @Override
    public void destroyAds(String adUnitName, String placement) {
        super.destroyAds(adUnitName, placement);
        if (showingAds.size() == 0) {
            return;
        }

        for (Map.Entry<String, OpenAdHelper> mapEntry : showingAds.entrySet()) {
            if (TextUtils.isEmpty(adUnitName)) {
                OpenAdHelper openAds = mapEntry.getValue();
                openAds.releaseOnMainThread();
                // all entries are removed by clear() below
                continue;
            }

            if (mapEntry.getKey().equals(adUnitName)) {
                OpenAdHelper openAds = mapEntry.getValue();
                openAds.releaseOnMainThread();
                // The removal inside the entry-set loop is followed at once by break, so iteration
                // never goes on over the changed map.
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
     * The base load decides whether to continue; when it returns null, no listener is registered
     * and nothing loads. Otherwise the listener is registered, even when it is null as it is from
     * preload, and the load is posted to the main thread.
     */
    public void load(int loadCount, final String adUnitName, OxOpenAdsLoadListener listener) {
        AdSdkLog.d(TAG, "load, count: " + loadCount + ", adUnitName : " + adUnitName);

        if (super.load(loadCount, adUnitName, listener, AdFormat.OPEN_ADS) == null) {
            return;
        }
        addAdLoadListener(adUnitName, listener);
        MainThread.getInstance().runOnMain(() -> loadWithCallback(adUnitName, loadCount));
    }

    /**
     * The callback built here replaces any earlier one on the cached strategy. Both of its methods
     * fetch the load listener by unit name when they fire rather than capturing it.
     */
    private void loadWithCallback(final String adUnitName, int loadCount) {
        createStrategyWithAdUnitName(adUnitName, new LoadCallback() {
            @Override
            public void onAdReceived(int loadedCount) {
                AdSdkLog.d(TAG, " onAdReceived, adsize : " + loadedCount);
                OxOpenAdsLoadListener listener = (OxOpenAdsLoadListener) getAdLoadListener(adUnitName);
                if (listener != null) {
                    listener.onAdReceived(loadedCount);
                }
            }

            @Override
            public void onAdFinished(OxError error) {
                if (error != null) {
                    AdSdkLog.d(TAG, " onAdFinished, error Code:" + error.getCode());
                }
                OxOpenAdsLoadListener listener = (OxOpenAdsLoadListener) getAdLoadListener(adUnitName);
                if (listener != null) {
                    listener.onAdFinished(error);
                }
            }
        }).startLoad(loadCount);
    }

    /**
     * Works like load without a listener, so the results are only logged.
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
     * has no inventory, 23 when fetchAds(1) returns nothing, and 19 when the fetched ad is not an
     * OpenAdHelper.
     */
    public void showAd(final Activity activity, final String adUnitName, final String placement, final OxOpenAdsListener listener) {

        AdInventory inventory = dispatchController(adUnitName);
        if (inventory == null) {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: adUnitName is error");
            notifyDisplayFailed(AdFormat.OPEN_ADS, adUnitName, placement,
                    OxError.createError(3));
            return;
        }

        List<? extends BaseAd> ads = inventory.fetchAds(1);
        if (ads.size() > 0) {
            BaseAd ad = ads.get(0);
            if (ad instanceof OpenAdHelper) {
                final OpenAdHelper openAds = (OpenAdHelper) ad;
                // Each callback looks up the display listener by placement when the event fires.
                // Whatever listener is registered for that placement at that moment receives it,
                // which may differ from the one passed to this call.
                openAds.setEventListener(new OpenAdHelper.AdEventListener() {
                    @Override
                    public void onDisplayed() {
                        AdSdkLog.d(TAG, "onAdDisplayed");
                        OxOpenAdsListener listener = (OxOpenAdsListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdDisplayed(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onClicked() {
                        AdSdkLog.d(TAG, "onAdClicked");

                        OxOpenAdsListener listener = (OxOpenAdsListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdClicked(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onClosed() {
                        AdSdkLog.d(TAG, "onAdClosed");

                        OxOpenAdsListener listener = (OxOpenAdsListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdClosed(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onRevenue() {
                        AdSdkLog.d(TAG, "onAdRevenue");

                        OxOpenAdsListener listener = (OxOpenAdsListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdRevenue(adUnitName, placement);
                        }
                    }

                    @Override
                    public void onDisplayFailed(OxError error) {
                        AdSdkLog.d(TAG, "onAdDisplayFailed, error: " + error.getMessage());

                        OxOpenAdsListener listener = (OxOpenAdsListener) getAdListener(placement);
                        if (listener != null) {
                            listener.onAdDisplayFailed(adUnitName, placement, error);
                        }
                    }
                });

                // The ad is recorded before it is presented, so destroyAds can release it even
                // while the posted show is still pending.
                showingAds.put(adUnitName, openAds);

                addAdListener(placement, listener);
                // The placement is passed as the name argument, so it becomes the ad's networkName
                // for logged events.
                openAds.presentAd(activity, placement);
            } else {
                AdSdkLog.d(TAG, "onAdDisplayFailed, error: Fetch Ad Type Error, ad class: " + ad.getClass());

                notifyDisplayFailed(AdFormat.OPEN_ADS, adUnitName, placement,
                        OxError.createError(19));
            }
        } else {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: AD IS NULL");

            notifyDisplayFailed(AdFormat.OPEN_ADS, adUnitName, placement,
                    OxError.createError(23));
        }
    }
}
