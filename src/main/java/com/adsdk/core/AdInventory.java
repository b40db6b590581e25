package com.adsdk.core;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.util.AdSdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the loaded ads of one ad unit. Methods that change the pool are synchronized on this
 * instance.
 */
public class AdInventory {
    public final AdContext adUnit;
    /**
     * The pool of ads currently stored by the controller.
     */
    public final CopyOnWriteArrayList ads = new CopyOnWriteArrayList<>();

    public AdInventory(AdContext adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * Add the loaded ads to the Inventory.
     */
    public synchronized void addAds(List list) {
        // Nothing is de-duplicated: an ad added twice is stored twice, and removeAd drops one copy
        // at a time.
        AdSdkLog.d("OxAdController", "addAd2Source start, adsize: " + list.size());
        ads.addAll(list);
        AdSdkLog.d("OxAdController", "addAd2Source end");
    }

    /**
     * Get the ads for the placement
     *
     * The parameter needNum determines the maximum number of returned ads.
     * The number of ads returned is the minimum of the available number of
     * loaded ads and needNum.
     *
     * @param needNum The number of ads needed
     * @return the list of ads for the placement
     */
    public synchronized List fetchAds(int needNum) {
        AdSdkLog.d("OxAdController", "fetchAd start");
        MainThread.getInstance().logWarning("fetch 方法只能在主线程中调用");
        // A needNum below 1 returns an empty list and leaves the pool untouched.
        if (needNum < 1) {
            return new ArrayList();
        }
        List<BaseAd> dstAds = new ArrayList<BaseAd>();  // The return ads
        List<BaseAd> oldAds = new ArrayList<BaseAd>();  // Old ads to be removed
        splitReadyAds(needNum, dstAds, oldAds, ads);
        // Returned ads are ready, so removeAd takes them out without releasing them. The caller
        // owns them from here.
        for (BaseAd ad : dstAds) {
            removeAd(ad);
        }
        // Not-ready ads seen before the limit was reached are taken out and released. Not-ready
        // ads after the cut-off stay in the pool.
        for (BaseAd ad : oldAds) {
            removeAd(ad);
        }

        AdSdkLog.d("OxAdController", "fetchAd end");
        return dstAds;
    }

    /**
     * Get the number of loaded ads in the Inventory.
     */
    public synchronized int getAdsSize() {
        AdSdkLog.d("OxAdController", "getAdsSize start");
        int readyAdsSize = 0;
        // Counts only ready ads, so the result can be lower than ads.size().
        for (BaseAd ad : (CopyOnWriteArrayList<BaseAd>) ads) {
            if (ad.isReady()) {
                readyAdsSize++;
            }
        }
        AdSdkLog.d("OxAdController", "getAdsSize end");
        return readyAdsSize;
    }

    // Collects ready ads into dstAds until needNum is reached; not-ready ads seen on the way go to remoteAds
    public final void splitReadyAds(int needNum, List dstAds, List remoteAds,
                               List srcAds) {
        // Example: with needNum 2 and a pool of [notReady, ready, ready, notReady], dstAds gets
        // both ready ads and remoteAds gets only the first notReady.
        for (BaseAd ad : (List<BaseAd>) srcAds) {
            if (ad.isReady()) {
                dstAds.add(ad);
            } else {
                remoteAds.add(ad);
            }

            if (dstAds.size() == needNum) {
                break;
            }
        }
    }

    public final synchronized void removeAd(BaseAd adObj) {
        // A null argument removes the head of the pool instead. Whichever ad is removed, it is
        // released only if it is not ready.
        if (null != adObj) {
            ads.remove(adObj);
        } else if (ads.size() > 0) {
            adObj = (BaseAd) ads.get(0);
            ads.remove(0);
        }

        if (adObj != null && !adObj.isReady()) {
            adObj.releaseOnMainThread();
        }

        if (OxAdSdk.isDebugEnabled()){
            AdSdkLog.d("AdPlacementController Inventory", "Ad Inventory : " + ads.size() + "   :removed");
        }
    }
}
