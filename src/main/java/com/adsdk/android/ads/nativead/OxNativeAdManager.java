/*
 * Singleton that loads, shows, hides and destroys native ads, keyed by ad unit name. load
 * registers a load listener and defers the work to the main thread through a DispatchTask.
 * startLoad builds or reuses an OxAdStrategy that wraps a NativeAdLoader, then starts it. showAd
 * either re-shows a helper cached before hidAd, or fetches one ad from the unit's inventory.
 * innerShowAd then routes the helper's events to the listener registered under the caller's tag
 * and records the helper in showingAds. destroyAds releases helpers and forgets them, while hidAd
 * calls release2 but keeps them for reuse.
 */
package com.adsdk.android.ads.nativead;

import android.app.Activity;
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
import com.adsdk.core.NativeAdLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OxNativeAdManager extends OxAdManager {

    private static final String TAG = "OxNativeAdManager";
    /**
     * Created lazily by getInstance.
     */
    private static OxNativeAdManager instance;

    /**
     * Filled by setExtraParameters. getExtraParameters returns this same map, so callers see later
     * entries and can change it.
     */
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);
    /**
     * Holds the helper last shown for each unit. A new show for the same unit replaces the entry.
     */
    private final HashMap<String, NativeAdHelper> showingAds = new HashMap<>(); // adunit_name -> NativeAdHelper
    /**
     * One flag shared by all units. hidAd sets it, destroyAds and innerShowAd clear it, and showAd
     * reads it to decide whether to reuse a cached helper.
     */
    private boolean isHideAd; //广告位已经隐藏

    // 供 DispatchTask 调用
    public static void loadFromTask(OxNativeAdManager manager, String adUnitName, int count) {
        manager.startLoad(adUnitName, count);
    }

    // The name DispatchTask kind 5 calls.
    public static void invokeLoad(OxNativeAdManager manager, String adUnitName, int count) {
        loadFromTask(manager, adUnitName, count);
    }

    public OxNativeAdManager() {
        super(AdFormat.NATIVE);
    }

    /**
     * synchronized so concurrent first calls create a single instance.
     */
    public static synchronized OxNativeAdManager getInstance() {
        if (instance == null) {
            instance = new OxNativeAdManager();
        }
        return instance;
    }

    @Override
    public DialogHelper createLoaderWithAdUnitName(String adUnitName) {

        // A cached loader is reused only when it is a NativeAdLoader. Any other entry under this
        // name is overwritten with a new loader built from the unit's config.
        DialogHelper dialogHelper = loaderMap.get(adUnitName);
        if (dialogHelper instanceof NativeAdLoader) {
            return dialogHelper;
        }

        AdContext adunit = AdSdkConfig.INSTANCE.getOrCreateAdUnit(adUnitName, AdFormat.NATIVE);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(adunit);
        loaderMap.put(adUnitName, nativeAdLoader);

        return nativeAdLoader;
    }

    @Override
    public OxAdStrategy createStrategyWithAdUnitName(String adUnit, LoadCallback callback) {

        OxAdStrategy loadController = strategyMap.get(adUnit);

        if (loadController != null) {

            // An existing strategy keeps its old callback when none is passed. A non-null callback
            // replaces it, so the latest caller's callback wins.
            if (callback != null) {
                loadController.setCallback(callback);
            }

            return loadController;
        }

        // The unit's loader is reused or created first, so the loader and strategy maps stay
        // paired by name.
        DialogHelper nativeAdLoader = createLoaderWithAdUnitName(adUnit);
        OxAdStrategy strategy = new OxAdStrategy(nativeAdLoader, callback);
        strategyMap.put(adUnit, strategy);

        return strategy;
    }

    @Override
    public void destroyAds(String adUnitName, String tag) {
        super.destroyAds(adUnitName, tag);
        // super.destroyAds runs even when nothing is showing, but this early return also skips
        // clearing isHideAd.
        if (showingAds.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, NativeAdHelper>> iterator = showingAds.entrySet().iterator();
        while ( iterator.hasNext() ) {
            Map.Entry<String, NativeAdHelper> entry = iterator.next();
            // An empty or null name means all units: each helper is released on the main thread
            // and removed through the iterator.
            if(TextUtils.isEmpty(adUnitName)) {
                entry.getValue().releaseOnMainThread();
                iterator.remove();
            } else {
                if (entry.getKey().equals(adUnitName)) {
                    entry.getValue().releaseOnMainThread();
                    // Removing through the map rather than the iterator works only because the
                    // loop breaks right after. Continuing the iteration could throw
                    // ConcurrentModificationException.
                    showingAds.remove(adUnitName);
                    break;
                }
            }
        }

        // Example: hidAd("a") followed by destroyAds("a") clears the flag, so a later showAd("a")
        // fetches a fresh ad instead of reusing one.
        isHideAd = false;
    }

    @Override
    public void setExtraParameters(String key, String value) {
        mExtraParameterMap.put(key, value);
    }

    public HashMap<String, String> getExtraParameters() {
        return mExtraParameterMap;
    }

    public void hidAd(String adUnitName) {

        // With nothing showing, this returns before isHideAd is set, so the flag is left
        // unchanged.
        if (showingAds.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, NativeAdHelper>> iterator = showingAds.entrySet().iterator();
        while ( iterator.hasNext() ) {
            Map.Entry<String, NativeAdHelper> entry = iterator.next();
            if(TextUtils.isEmpty(adUnitName)) {
                // release2 is called but entries stay in showingAds, so showAd can re-show the
                // same helper later. An empty name hides every unit.
                entry.getValue().release2();
            } else {
                if (entry.getKey().equals(adUnitName)) {
                    entry.getValue().release2();
                    break;
                }
            }
        }

        // Set even when no entry matched the named unit.
        isHideAd = true;
    }

    public void load(int adSize, String adUnitName, OxNativeAdLoadListener listener) {

        AdSdkLog.d(TAG, "load, count: " + adSize + ", placementName : " + adUnitName);

        // A null context from the base load stops here, before any listener is registered or any
        // load is posted.
        AdContext strategy = super.load(adSize, adUnitName, listener, AdFormat.NATIVE);
        if (strategy == null) {
            return;
        }

        // Stored per unit name and looked up again when the load callbacks in startLoad fire.
        addAdLoadListener(adUnitName, listener);
        // The load itself is deferred to the main thread through a DispatchTask of kind 5 that
        // carries this manager, the name and the count.
        MainThread.getInstance()
                .runOnMain(new DispatchTask(this, adSize, adUnitName, 5));
    }

    public void preload(int adSize, String adUnitName) {
        // Same path as load with no listener, so completion is not reported to the caller.
        load(adSize, adUnitName, null);
    }

    public void showAd(Activity activity, ViewGroup adViewRoot, String adUnitName,
            String tag, ViewBinder viewBinder, OxNativeAdListener listener) {

        //如果广告位已经展示，并且变成隐藏状态，这个时候在重新显示这个广告位，取缓存里面的广告
        if (showingAds.size() > 0 && isHideAd == true) {
            // Reuse needs both the shared hidden flag and a cached helper for this exact unit.
            // Example: showAd("a"), then hidAd("b"), then showAd("a") reuses a's helper, because
            // hidAd sets the flag even when no unit matched.
            NativeAdHelper nativeAdHelper = showingAds.get(adUnitName);
            if (nativeAdHelper != null) {
                innerShowAd(nativeAdHelper, activity, adViewRoot, adUnitName, tag, viewBinder, listener);
                return;
            }
        }

        AdInventory adController = super.dispatchController(adUnitName);

        // Missing inventory fails with error 3, and no listener is registered for the tag.
        if (adController == null) {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: adUnitName is error");
            notifyDisplayFailed(AdFormat.NATIVE, adUnitName, tag,
                    OxError.createError(3));
            return;
        }

        // Requests one ad; only the first element is used.
        List<? extends BaseAd> ads = adController.fetchAds(1);
        if (ads.size() > 0) {
            BaseAd adOptions = ads.get(0);
            // An ad of another type fails with error 19, and an empty result fails with error 23.
            if (adOptions instanceof NativeAdHelper) {
                innerShowAd((NativeAdHelper) adOptions, activity, adViewRoot, adUnitName, tag,
                        viewBinder, listener);
                return;
            }

            AdSdkLog.d(TAG, "onAdDisplayFailed, error: Fetch Ad Type Error, ad class: " + adOptions.getClass());
            notifyDisplayFailed(AdFormat.NATIVE, adUnitName, tag,
                    OxError.createError(19));
        } else {
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: AD IS NULL");
            notifyDisplayFailed(AdFormat.NATIVE, adUnitName, tag, OxError.createError(23));
        }
    }

    private void innerShowAd(NativeAdHelper nativeAdHelper, Activity activity, ViewGroup adViewRoot,
            String adUnitName, String tag, ViewBinder viewBinder, OxNativeAdListener listener) {

        // Each callback looks up the listener under tag when the event fires. A later
        // addAdListener for the same tag therefore also redirects events from earlier shows.
        nativeAdHelper.setListener(new NativeAdHelper.AdEventListener() {

            @Override
            public void onAdClicked() {
                AdSdkLog.d(TAG, "onAdClicked");

                OxNativeAdListener nativeAdListener = (OxNativeAdListener) getAdListener(tag);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClicked(adUnitName, tag);
                }
            }

            @Override
            public void onAdDisplayed() {
                AdSdkLog.d(TAG, "onAdDisplayed");

                OxNativeAdListener nativeAdListener = (OxNativeAdListener) getAdListener(tag);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdDisplayed(adUnitName, tag);
                }
            }

            @Override
            public void onAdRevenue() {
                AdSdkLog.d(TAG, "onAdRevenue");

                OxNativeAdListener nativeAdListener = (OxNativeAdListener) getAdListener(tag);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdRevenue(adUnitName, tag);
                }
            }

            @Override
            public void onAdClosed() {
                AdSdkLog.d(TAG, "onAdClosed");

                OxNativeAdListener nativeAdListener = (OxNativeAdListener) getAdListener(tag);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClosed(adUnitName, tag);
                }
            }

            @Override
            public void onAdDisplayFailed(OxError error) {
                AdSdkLog.d(TAG, "onAdDisplayFailed, error: " + error.getMessage());

                OxNativeAdListener nativeAdListener = (OxNativeAdListener) getAdListener(tag);
                if (nativeAdListener != null) {
                    nativeAdListener.onAdDisplayFailed(adUnitName, tag, error);
                }
            }
        });

        // Recorded before show, so hidAd and destroyAds can reach the helper even before its
        // render task has run.
        showingAds.put(adUnitName, nativeAdHelper);
        addAdListener(tag, listener);
        // The binder is set and the flag cleared before show posts the render task.
        nativeAdHelper.setBinder(viewBinder);
        isHideAd = false;
        nativeAdHelper.show(activity, adViewRoot, tag);
    }

    private void startLoad(String adUnitName, int count) {
        // If a strategy already exists for this unit, this new callback replaces its previous one.
        createStrategyWithAdUnitName(adUnitName, new LoadCallback() {

            @Override
            public void onAdFinished(OxError adError) {
                // adError may be null and is passed to the listener as is.
                if (adError != null) {
                    AdSdkLog.d(TAG, " onAdFinished, error Code:" + adError.getCode());
                }

                // The listener is fetched by unit name at callback time, so it is whichever one
                // load last registered for this unit.
                OxNativeAdLoadListener listener = (OxNativeAdLoadListener) getAdLoadListener(adUnitName);
                if (listener != null) {
                    listener.onAdFinished(adError);
                }
            }

            @Override
            public void onAdReceived(int adSize) {
                AdSdkLog.d(TAG, " onAdReceived, adsize : " + adSize);

                OxNativeAdLoadListener listener = (OxNativeAdLoadListener) getAdLoadListener(adUnitName);
                if (listener != null) {
                    listener.onAdReceived(adSize);
                }
            }
        }).startLoad(count);
    }
}
