/*
 * Singleton that runs banner loading and display per placement. load registers the caller's load
 * listener, then on the main thread gets or creates one OxAdStrategy per name (which creates one
 * OxBannerAdLoader) and starts it. Strategy results go to whichever load listener is registered
 * for that name when they arrive. showAd reuses a banner already shown for the placement or
 * fetches one from the inventory controller. It installs a callback that forwards to the
 * registered display listener and records the banner in showingAds. The hide, refresh and destroy
 * calls walk showingAds.
 */
package com.adsdk.android.ads.banner;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.adsdk.core.AdInventory;
import com.adsdk.core.DialogHelper;
import com.adsdk.core.AdContext;
import com.adsdk.core.MainThread;
import com.adsdk.core.BaseAd;
import com.adsdk.android.ads.base.OxAdManager;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OxBannerAdManager extends OxAdManager {
    private static final String TAG = "OxBannerAdManager";
    /**
     * Written by setExtraParameters and returned by reference from getExtraParameters.
     */
    protected final HashMap<String, String> mExtraParameterMap = new HashMap<>(2);
    private static OxBannerAdManager instance;
    /**
     * Banners currently shown, keyed by placement id; innerShowAd adds entries and only destroyAds
     * removes them.
     */
    private final HashMap<String, BannerAd> showingAds = new HashMap<>();

    // Entry point used by the load task posted to the main thread (DispatchTask kind 2).
    public static void invokeLoad(OxBannerAdManager manager, String adUnitName, int count) {
        manager.requestLoad(adUnitName, count);
    }

    public OxBannerAdManager() {
        super(AdFormat.BANNER);
    }

    /**
     * Get the singleton instance of OxBannerAdManager
     */
    public static synchronized OxBannerAdManager getInstance() {
        // Lazy creation under the class lock; the public constructor still lets other instances be
        // made directly.
        if (instance == null) {
            instance = new OxBannerAdManager();
        }
        return instance;
    }


    @Override
    public DialogHelper createLoaderWithAdUnitName(final String name) {
        DialogHelper loader = loaderMap.get(name);

        // An existing OxBannerAdLoader is reused. A missing entry or one of another type is
        // replaced by a new loader built from the config's banner ad unit for this name.
        if (loader instanceof OxBannerAdLoader) {
            return loader;
        }

        AdContext adUnit = AdSdkConfig.INSTANCE.getOrCreateAdUnit(name, AdFormat.BANNER);

        loader = new OxBannerAdLoader(adUnit);

        loaderMap.put(name, loader);

        return loader;
    }
    @Override
    public OxAdStrategy createStrategyWithAdUnitName(final String name, LoadCallback callback) {
        OxAdStrategy strategy = strategyMap.get(name);

        // An existing strategy is reused; a non-null callback replaces its old one, and a null
        // callback keeps the old one.
        if (strategy != null) {
            if (callback != null) {
                strategy.setCallback(callback);
            }
            return strategy;
        }

        DialogHelper loader = createLoaderWithAdUnitName(name);

        strategy = new OxAdStrategy(loader, callback);
        strategyMap.put(name, strategy);
        return strategy;

    }


    private  void requestLoad(String placementId,int batch){
        // Both callbacks look up the load listener by placement id when they fire, not when the
        // load starts. A listener registered later still gets the result; with none registered the
        // result is only logged.
        OxAdManager.LoadCallback callback = new OxAdManager.LoadCallback() {
            @Override
            public void onAdFinished(final OxError error) {
                if (error != null) {
                    AdSdkLog.d(TAG, " onAdFinished, error Code:"+error.getCode());
                }
                final OxBannerAdLoadListener loadListener =
                        (OxBannerAdLoadListener) getAdLoadListener(placementId);
                if (loadListener != null) {
                    AdSdkLog.d(TAG, " onAdReceived, loadListener : onAdFinished");
                    loadListener.onAdFinished(error);
                }

            }

            @Override
            public void onAdReceived(final int count) {
                AdSdkLog.d(TAG, " onAdReceived, adsize : "+count);
                final OxBannerAdLoadListener loadListener =
                        (OxBannerAdLoadListener) getAdLoadListener(placementId);
                if (loadListener != null) {
                    AdSdkLog.d(TAG, " onAdReceived, loadListener : onAdReceived");
                    loadListener.onAdReceived(count);
                }
            }
        };
        createStrategyWithAdUnitName(placementId,callback).startLoad(batch);
    }
    /**
     * Load a maximum of batch ads
     *
     * @param count  maximum requested ad number
     * @param loadListener load ad callback
     */
    public void load(int count, final String antNestId,
                     final OxBannerAdLoadListener loadListener) {
        AdSdkLog.d(TAG, "load, count: " + count + ", placementName : " + antNestId);
        // A null result from the base-class load stops here, before any listener is registered or
        // load is started.
        if (super.load(count, antNestId, loadListener, AdFormat.BANNER) == null) {
            return;
        }
        addAdLoadListener(antNestId, loadListener);
        // The listener is registered before the load is posted, so it is already in place when
        // strategy callbacks look it up.
        MainThread.getInstance().runOnMain(() -> requestLoad(antNestId, count));
    }

    /**
     * Preload ad
     */
    public void preload(int maxNum, String antNet) {
        // Same path as load, but no listener is supplied by this call.
        load(maxNum, antNet, null);
    }

    /**
     * Display a ad cache
     */
    public void showAd(ViewGroup container, String placementId,
                       String adUnitId, OxBannerAdListener listener){
        //fetch exact Ad firstly
        if (showingAds.containsKey(placementId)) {
            // A banner already recorded for this placement is shown again instead of a new one
            // being taken from inventory.
            BannerAd ad = showingAds.get(placementId);
            if(ad!=null){
                innerShowAd(ad,container,placementId,adUnitId,listener);
                return;
            }
        }
        AdInventory controller = dispatchController(placementId);
        if(controller==null){
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: adUnitName is error");
            notifyDisplayFailed(AdFormat.BANNER,placementId,adUnitId,OxError.createError(3));
            return;
        }
        // At most one ad is taken. An empty list fails with error 23, a non-BannerAd with error
        // 19, and a missing controller above with error 3.
        List<? extends BaseAd> list = controller.fetchAds(1);
        if(list.size()>0){
            BaseAd ad = list.get(0);
            if(ad instanceof BannerAd){
                BannerAd adCache = (BannerAd) ad;
                innerShowAd(adCache,container,placementId,adUnitId,listener);
            }else{
                AdSdkLog.d(TAG, "onAdDisplayFailed, error: Fetch Ad Type Error, ad class: " + ad.getClass());
                notifyDisplayFailed(AdFormat.BANNER,placementId,adUnitId,OxError.createError(19));
            }
        }else{
            AdSdkLog.d(TAG, "onAdDisplayFailed, error: AD IS NULL");
            notifyDisplayFailed(AdFormat.BANNER,placementId,adUnitId,OxError.createError(23));
        }
    }

    /**
     * A null or empty id hides every recorded banner; otherwise only the entry whose key equals
     * the id is hidden, and the loop stops at that first match.
     */
    public void hidAd(String adUnitId) {
        if (showingAds.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, BannerAd>> it = showingAds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BannerAd> entry = it.next();
            if (TextUtils.isEmpty(adUnitId)) {
                entry.getValue().hide();
            } else {
                if (entry.getKey().equals(adUnitId)) {
                    entry.getValue().hide();
                    break;
                }
            }

        }
    }

    /**
     * Same matching rule as hidAd: an empty id pauses refresh on every recorded banner, otherwise
     * only the matching entry.
     */
    public void stopAutoRefresh(String adUnitId) {
        if (showingAds.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, BannerAd>> it = showingAds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BannerAd> entry = it.next();
            if (TextUtils.isEmpty(adUnitId)) {
                entry.getValue().pauseRefresh();
            } else {
                if (entry.getKey().equals(adUnitId)) {
                    entry.getValue().pauseRefresh();
                    break;
                }
            }

        }

    }

    /**
     * Same matching rule as hidAd: an empty id resumes refresh on every recorded banner, otherwise
     * only the matching entry.
     */
    public void startAutoRefresh(String adUnitId) {
        if (showingAds.size() == 0) {
            return;
        }

        Iterator<Map.Entry<String, BannerAd>> it = showingAds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BannerAd> entry = it.next();
            if (TextUtils.isEmpty(adUnitId)) {
                entry.getValue().resumeRefresh();
            } else {
                if (entry.getKey().equals(adUnitId)) {
                    entry.getValue().resumeRefresh();
                    break;
                }
            }

        }

    }

    /**
     * destroyAds ad
     */
    @Override
    public void destroyAds(String antNet, String adUnitId) {
        // Base cleanup runs first. An empty antNet then releases every recorded banner and removes
        // each through the iterator. A matching key releases and removes only that banner. The
        // break straight after removing it from the map matters, because calling next on this
        // iterator after a direct map removal would throw ConcurrentModificationException.
        super.destroyAds(antNet,adUnitId);
        if(showingAds.size() == 0 ){
            return;
        }

        Iterator<Map.Entry<String, BannerAd>> it = showingAds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BannerAd> entry = it.next();
            if (TextUtils.isEmpty(antNet)) {
                entry.getValue().releaseOnMainThread();
                it.remove();
            } else {
                if (entry.getKey().equals(antNet)) {
                    entry.getValue().releaseOnMainThread();
                    showingAds.remove(antNet);
                    break;
                }
            }

        }
    }

    @Override
    public void setExtraParameters(String key, String value) {
        // A repeated key overwrites the earlier value.
        mExtraParameterMap.put(key, value);
    }

    public HashMap<String, String> getExtraParameters() {
        return mExtraParameterMap;
    }

    private void innerShowAd(BannerAd adCache, ViewGroup container,
                             String placementId, String adUnitId, OxBannerAdListener listener) {
        AdSdkLog.d(TAG,"innerShowAd");
        // Each callback looks up the display listener by unit id when the event fires, and does
        // nothing if none is registered.
        adCache.setAdListener(new BannerAd.BannerAdCallback() {
            @Override
            public void onDisplayFailed(OxError error) {
                AdSdkLog.d(TAG, "onAdDisplayFailed, error: " + error.getMessage());
                OxBannerAdListener l =
                        (OxBannerAdListener) getAdListener(adUnitId);
                if(l!=null) l.onAdDisplayFailed(placementId, adUnitId, error);
            }

            @Override
            public void onClicked() {
                AdSdkLog.d(TAG, "onAdClicked");
                OxBannerAdListener l =
                        (OxBannerAdListener) getAdListener(adUnitId);
                if(l!=null) l.onAdClicked(placementId, adUnitId);
            }

            @Override
            public void onDisplayed() {
                AdSdkLog.d(TAG, "onAdDisplayed");
                OxBannerAdListener l =
                        (OxBannerAdListener) getAdListener(adUnitId);
                if(l!=null) l.onAdDisplayed(placementId, adUnitId);
            }

            @Override
            public void onClosed() {
                AdSdkLog.d(TAG, "onAdClosed");
                OxBannerAdListener l =
                        (OxBannerAdListener) getAdListener(adUnitId);
                if(l!=null) l.onAdClosed(placementId, adUnitId);
            }

            @Override
            public void onRevenue() {
                AdSdkLog.d(TAG, "onAdRevenue");
                OxBannerAdListener l =
                        (OxBannerAdListener) getAdListener(adUnitId);
                if(l!=null) l.onAdRevenue(placementId, adUnitId);
            }
        });
        // The listener is registered and the banner recorded before show, so events fired while
        // showing find the listener, and hide, refresh and destroy can reach the banner.
        addAdListener(adUnitId, listener);
        showingAds.put(placementId, adCache);
        adCache.show(container,adUnitId);
    }
}
