/*
 * Base for every ad wrapper: it holds the owning AdContext, a unit id taken from that context's
 * name, load, revenue and tagging fields, and an expiry deadline fixed at construction. Subclasses
 * supply isReady and may override the empty onAdEvent hook. release cancels the AdLoader2 listener
 * and drops it.
 */
package com.adsdk.core;

import android.app.Activity;

/**
 * 所有广告的基类，定义通用的释放、事件上报等接口。
 */
public abstract class BaseAd {

    public final AdContext adManager;
    public final String adUnitId;
    public int status = 0;
    public long lastLoadTime = 0;

    public void setListener(AdLoader2 listener) {
        this.listener = listener;
    }

    public AdLoader2 listener;
    public String mediationTag;
    public String networkName;
    public String renderTag;
    public String creativeId;
    public double revenue;

    /**
     * 广告 ID
     **/
    public String adId;

    /**
     * 场景
     **/
    public String placement;

    public String placementName;

    public Activity activity;

    public long loadStartTime;
    public long loadEndTime;

    /**
     * Lifetime in seconds. Its initializer runs before the constructor body, so expireTime uses
     * 3600, and changing this field afterwards does not move the deadline.
     */
    public long ttlSeconds = 3600;//1小时
    /**
     * 过期时间
     **/
    public long expireTime;

    public BaseAd(AdContext adManager) {
        this.adManager = adManager;
        this.adUnitId = adManager.getName();

        // Deadline in epoch seconds. At 1,000,000.4 s now, adding 3600 gives 1,003,600.4, which
        // the cast truncates to 1003600.
        expireTime = (long) (System.currentTimeMillis() / 1000.0 + ttlSeconds);
    }

    /**
     * 直接释放
     */
    public void release() {
        // The null check plus clearing makes a second release a no-op, so onCancelled fires at
        // most once per listener.
        if (listener != null) {
            listener.onCancelled();
            listener = null;
        }
    }

    public void releaseOnMainThread() {
        // Runs release later on the main thread's handler instead of on the calling thread.
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    public void setMediationTag(String mediationTag) {
        this.mediationTag = mediationTag;
    }

    /**
     * 广告任务发起场景
     */
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public AdContext getAdManager() {
        return adManager;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() / 1000.0 > expireTime;
    }

    /**
     * 是否处于可展示状态
     */
    abstract public boolean isReady();

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public String resolveAdUnit(String adUnitId) {
        return adUnitId;
    }

    public void onAdEvent(String adScene, String errorMsg) {

    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRenderTag(String renderTag) {
        this.renderTag = renderTag;
    }
}
