/*
 * Loads and shows MREC ads for each ad unit through one shared manager. load registers the
 * caller's listener and posts a kind-4 DispatchTask on the main thread. The static dispatch
 * entries lead into invokeLoad, which gets or creates the ad unit's cached strategy and loader and
 * starts loading. showAd reuses the ad already shown for the unit, or else takes one ad from the
 * unit's inventory. It wires that ad's events to the listener registered under the placement and
 * records the ad in showingAds. destroyAds, startAutoRefresh, stopAutoRefresh and hidAd act on
 * showingAds: on every entry when the name is empty or null, otherwise on the matching one.
 */
package com.adsdk.android.ads.mrec;

import android.text.TextUtils;
import android.view.ViewGroup;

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
import com.adsdk.core.DispatchTask;
import com.adsdk.core.MainThread;
import com.adsdk.core.MrecAdLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manager class of MREC Ad
 */
public class OxMrecAdManager extends OxAdManager {
    private static final String TAG = "OxMrecAdManager";

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from making
     * two managers.
     */
    private static OxMrecAdManager instance;

    /**
     * Maps an ad unit ID to the ad last shown for it. innerShowAd replaces an older entry, and
     * destroyAds is the only method here that removes entries.
     */
    private final HashMap<String, MrecAd> showingAds = new HashMap<>();

    /**
     * Starts with capacity 2; setExtraParameters overwrites any existing key.
     */
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);

    // Entry point used by the dispatched load task
    public static void dispatchLoad(OxMrecAdManager manager, String adUnitId, int count) {
        // With two arguments this call resolves to the private instance invokeLoad, not the static
        // three-argument overload, so the two static entries do not call each other in a loop.
        manager.invokeLoad(adUnitId, count);
    }

    // The name DispatchTask kind 4 calls.
    public static void invokeLoad(OxMrecAdManager manager, String adUnitId, int count) {
        // Forwards unchanged, so both static names end in the same instance load.
        dispatchLoad(manager, adUnitId, count);
    }

    public OxMrecAdManager() {
        super(AdFormat.MREC);
    }

    /**
     * Get the singleton instance of OxMrecAdManager
     *
     * @return OxMrecAdManager
     */
    public synchronized static OxMrecAdManager getInstance() {
        if (instance == null) {
            instance = new OxMrecAdManager();
        }
        return instance;
    }

    /**
     * Load ad
     *
     * @param count    the number of ads load
     * @param adUnitId AdUnit ID
     * @param listener Callback that returns the number of ads load results
     */
    public void load(int count, String adUnitId, OxMrecAdLoadListener listener) {
        AdSdkLog.d(TAG, "load, count: " + count + ", adUnitName : " + adUnitId);
        // A null result from the base load ends the call before the listener is stored or any task
        // is posted.
        if (super.load(count, adUnitId, listener, AdFormat.MREC) == null) {
            return;
        }

        // Stored under the ad unit before the task is posted, so the load callbacks can find it;
        // preload passes null here.
        addAdLoadListener(adUnitId, listener);

        MainThread.getInstance().runOnMain(new DispatchTask(this, count, adUnitId, 4));
    }

    @Override
    public DialogHelper createLoaderWithAdUnitName(String adUnitId) {
        // A cached loader is reused only if it is an MrecAdLoader; anything else under this key is
        // replaced by a new one.
        DialogHelper loader = loaderMap.get(adUnitId);
        if (loader instanceof MrecAdLoader) {
            return loader;
        }

        // The ad unit config is fetched, or created as MREC, for the new loader.
        AdContext adContext = AdSdkConfig.INSTANCE.getOrCreateAdUnit(adUnitId, AdFormat.MREC);
        loader = new MrecAdLoader(adContext);
        loaderMap.put(adUnitId, loader);

        return loader;
    }

    @Override
    public OxAdStrategy createStrategyWithAdUnitName(String adUnitId, LoadCallback callback) {
        // Each ad unit keeps one strategy. A non-null callback replaces the old one through
        // setCallback, which also re-registers the strategy's listener on the loader; a null
        // callback keeps the previous one.
        OxAdStrategy strategy = strategyMap.get(adUnitId);
        if (strategy != null) {
            if (callback != null) {
                strategy.setCallback(callback);
            }
            return strategy;
        }

        DialogHelper loader = createLoaderWithAdUnitName(adUnitId);
        strategy = new OxAdStrategy(loader, callback);
        strategyMap.put(adUnitId, strategy);
        return strategy;
    }

    private void invokeLoad(String adUnitId, int count) {
        // Each call builds a fresh callback, but it looks up the listener by ad unit when an event
        // arrives, so events go to whichever listener was stored last for that unit.
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onAdFinished(OxError error) {
                if (error != null) {
                    AdSdkLog.d(TAG, " onAdFinished, error Code:" + error.getCode());
                }
                final OxMrecAdLoadListener listener = (OxMrecAdLoadListener) getAdLoadListener(adUnitId);
                if (listener != null) {
                    listener.onAdFinished(error);
                }
            }

            @Override
            public void onAdReceived(int adsize) {
                AdSdkLog.d(TAG, " onAdReceived, adsize : " + adsize);

                final OxMrecAdLoadListener listener = (OxMrecAdLoadListener) getAdLoadListener(adUnitId);
                if (listener != null) {
                    listener.onAdReceived(adsize);
                }
            }
        };

        OxAdStrategy strategy = createStrategyWithAdUnitName(adUnitId, callback);
        // A strategy that is still running refuses this with error 25, reported through the
        // callback.
        strategy.startLoad(count);
    }

    /**
     * Display ad
     *
     * @param container MREC Ad display container
     * @param adUnitId  AdUnit ID
     * @param placement Ad placement ID
     * @param listener  Callback that returns display related events
     */
    public void showAd(ViewGroup container, String adUnitId, String placement, OxMrecAdListener listener) {
        // An ad already shown for this unit is shown again in the given container, without drawing
        // from the inventory.
        if (showingAds.containsKey(adUnitId)) {
            MrecAd ad = showingAds.get(adUnitId);
            if (ad != null) {
                innerShowAd(ad, container, adUnitId, placement, listener);
                return;
            }
        }
        AdInventory inventory = dispatchController(adUnitId);
        // No inventory for the unit fails with error 3.
        if (inventory == null) {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: adUnitName is error");
            notifyDisplayFailed(AdFormat.MREC, adUnitId, placement, OxError.createError(3));
            return;
        }

        // Only the first returned ad is used; a non-MREC ad fails with error 19, and an empty list
        // fails with error 23.
        List<BaseAd> adsList = inventory.fetchAds(1);

        if (adsList.size() > 0) {
            BaseAd ad = adsList.get(0);
            if (ad instanceof MrecAd) {
                innerShowAd((MrecAd) ad, container, adUnitId, placement, listener);
            } else {
                AdSdkLog.d(TAG, "onAdDisplayFailed, error: Fetch Ad Type Error, ad class: " + ad.getClass());
                notifyDisplayFailed(AdFormat.MREC, adUnitId, placement, OxError.createError(19));
            }
        } else {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: AD IS NULL");
            notifyDisplayFailed(AdFormat.MREC, adUnitId, placement, OxError.createError(23));
        }
    }

    private void innerShowAd(MrecAd ad, ViewGroup container, String adUnitName, String placement, OxMrecAdListener listener) {
        // This replaces any earlier listener on the ad; each callback looks up the publisher
        // listener by placement when the event arrives.
        ad.setEventListener(new MrecAd.MrecAdEventListener() {

            @Override
            public void onAdClosed() {
                AdSdkLog.d(TAG, "onAdClosed");
                final OxMrecAdListener mrecAdListener = (OxMrecAdListener) getAdListener(placement);
                if (mrecAdListener != null) {
                    mrecAdListener.onAdClosed(adUnitName, placement);
                }
            }

            @Override
            public void onAdDisplayFailed(OxError error) {
                AdSdkLog.d(TAG, "onAdDisplayFailed, error: " + error.getMessage());

                final OxMrecAdListener mrecAdListener = (OxMrecAdListener) getAdListener(placement);
                if (mrecAdListener != null) {
                    mrecAdListener.onAdDisplayFailed(adUnitName, placement, error);
                }
            }

            @Override
            public void onAdClicked() {
                AdSdkLog.d(TAG, "onAdClicked");
                final OxMrecAdListener mrecAdListener = (OxMrecAdListener) getAdListener(placement);
                if (mrecAdListener != null) {
                    mrecAdListener.onAdClicked(adUnitName, placement);
                }
            }

            @Override
            public void onAdDisplayed() {
                AdSdkLog.d(TAG, "onAdDisplayed");
                final OxMrecAdListener mrecAdListener = (OxMrecAdListener) getAdListener(placement);
                if (mrecAdListener != null) {
                    mrecAdListener.onAdDisplayed(adUnitName, placement);
                }
            }

            @Override
            public void onAdRevenue() {
                AdSdkLog.d(TAG, "onAdRevenue");
                final OxMrecAdListener mrecAdListener = (OxMrecAdListener) getAdListener(placement);
                if (mrecAdListener != null) {
                    mrecAdListener.onAdRevenue(adUnitName, placement);
                }
            }
        });

        // The listener is stored under the placement, matching the lookups in the callbacks above,
        // while the ad is tracked under the ad unit.
        addAdListener(placement, listener);
        showingAds.put(adUnitName, ad);

        // show stores the placement as the ad's networkName before rendering.
        ad.show(container, placement);
    }

    public void preload(int count, String adUnitName) {
        // Same path as load, but it registers a null listener for the unit.
        load(count, adUnitName,null);
    }

    @Override
    public void destroyAds(String adUnitName, String placement) {
        // Base cleanup runs first. An empty or null name releases and removes every shown ad; a
        // given name releases only its entry and stops, since map keys are unique.
        super.destroyAds(adUnitName, placement);

        if (showingAds.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, MrecAd>> iterator = showingAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MrecAd> entry = iterator.next();
            if (TextUtils.isEmpty(adUnitName)) {
                entry.getValue().releaseOnMainThread();
                iterator.remove();
            } else {
                if (entry.getKey().equals(adUnitName)) {
                    entry.getValue().releaseOnMainThread();
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Get the set of extra parameters
     *
     * @return extra parameters
     */
    public HashMap<String, String> getExtraParameters() {
        // Returns the live map, not a copy, so changes made by the caller affect later reads.
        return mExtraParameterMap;
    }

    /**
     * Set extra parameters
     *
     * @param key   extra parameters key
     * @param value extra parameters value
     */
    @Override
    public void setExtraParameters(String key, String value) {
        mExtraParameterMap.put(key, value);
    }

    /**
     * Start auto refresh
     *
     * @param adUnitName AdUnit ID
     */
    public void startAutoRefresh(String adUnitName) {
        // Uses the same selection as destroyAds, but entries stay in showingAds.
        if (showingAds.size() == 0) {
            return;
        }
        for (Map.Entry<String, MrecAd> entry : showingAds.entrySet()) {
            if (TextUtils.isEmpty(adUnitName)) {
                entry.getValue().startAutoRefresh();
            } else {
                if (entry.getKey().equals(adUnitName)) {
                    entry.getValue().startAutoRefresh();
                    return;
                }
            }
        }
    }

    /**
     * Stop auto refresh
     *
     * @param adUnitName AdUnit ID
     */
    public void stopAutoRefresh(String adUnitName) {
        // The ad stays in showingAds after stopping, so a later startAutoRefresh for the unit
        // still reaches it.
        if (showingAds.size() == 0) {
            return;
        }
        for (Map.Entry<String, MrecAd> entry : showingAds.entrySet()) {
            if (TextUtils.isEmpty(adUnitName)) {
                entry.getValue().stopAutoRefresh();
            } else {
                if (entry.getKey().equals(adUnitName)) {
                    entry.getValue().stopAutoRefresh();
                    return;
                }
            }
        }

    }

    /**
     * Hide ads
     *
     * @param adUnitName AdUnit ID
     */
    public void hidAd(String adUnitName) {
        // Hiding keeps the entry, so a later showAd for the unit shows the same ad again rather
        // than a new one from the inventory.
        if (showingAds.size() == 0) {
            return;
        }
        for (Map.Entry<String, MrecAd> entry : showingAds.entrySet()) {
            if (TextUtils.isEmpty(adUnitName)) {
                entry.getValue().hide();
            } else {
                if (entry.getKey().equals(adUnitName)) {
                    entry.getValue().hide();
                    return;
                }
            }
        }
    }
}
