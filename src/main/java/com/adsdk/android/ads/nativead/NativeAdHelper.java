/*
 * Base class for a loaded native ad. Subclasses supply render and release2; this class schedules
 * rendering, relays lifecycle callbacks and posts analytics events. show stores the activity and
 * the caller's tag, then posts a DispatchRunnable to the main thread. renderSafely wraps the
 * subclass render. Each handle method first notifies the single AdEventListener, if one is set,
 * and then posts its event built from fields inherited from BaseAd. OxNativeAdManager sets the
 * listener and binder before it calls show.
 */
package com.adsdk.android.ads.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import app.dispatch.DispatchRunnable;

import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.BaseAd;
import com.adsdk.core.MainThread;

public abstract class NativeAdHelper extends BaseAd {
    /**
     * Set only through setBinder and stored as given, so it stays null until then.
     */
    public ViewBinder binder;
    /**
     * Single event listener. Every handler and notifyError null-check it, so callbacks are skipped
     * while it is unset.
     */
    public AdEventListener listener2;

    @Override
    public void onAdEvent(String acd, String s) {
        // Only the exact status "Ad Not Ready" is replaced, by whatever resolveAdUnit returns,
        // before both the show event and the superclass see it. Other statuses pass through
        // unchanged.
        if ("Ad Not Ready".equals(s)) {
            s = resolveAdUnit(s);
        }

        AdSdkEventHelper.postAdShowEvent(this.getAdManager(), acd, s);
        super.onAdEvent(acd, s);
    }

    private void renderSafely(ViewGroup adViewRoot, String statsData) {
        // Any exception from the subclass render is printed and swallowed, so a failed render
        // neither reaches the main-thread caller nor triggers notifyError.
        try {
            render(adViewRoot, statsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is told first and the failure is then logged with error.getMessage(), so error
     * must be non-null even when no listener is set.
     */
    public void notifyError(OxError error) {
        if (this.listener2 != null) {
            this.listener2.onAdDisplayFailed(error);
        }

        AdSdkEventHelper.logAdShowFailed(this.getAdManager(), this.networkName, this.placement, this.adId,
                this.mediationTag, this.status, this.renderTag, error.getMessage(), this.loadEndTime);
    }

    public void setListener(AdEventListener listener) {
        this.listener2 = listener;
    }

    public void setBinder(ViewBinder viewBinder_) {
        this.binder = viewBinder_;
    }

    public void show(Activity activityRef, ViewGroup adViewRoot, String statsData) {
        this.activity = activityRef;
        // The third argument is stored in networkName, which the click, close and impression
        // events later send.
        this.networkName = statsData;
        // Rendering is deferred to the main thread through a DispatchRunnable of kind 6, so show
        // returns before the ad view is filled.
        MainThread.getInstance().runOnMain(new DispatchRunnable(this, adViewRoot, statsData, 6));
    }

    /**
     * Static bridge into the private renderSafely for callers that hold only the instance.
     */
    public static void renderFromTask(NativeAdHelper inst, ViewGroup adViewRoot, String statsData) {
        inst.renderSafely(adViewRoot, statsData);
    }

    public NativeAdHelper(AdContext model) {
        super(model);
        // placementName is the ad unit id looked up for the mediation that the context resolves,
        // and creativeId is the context's name.
        this.placementName = model.getAdUnitIdFor(model.resolveMediation());
        this.creativeId = model.getName();
    }

    public abstract void render(ViewGroup adViewRoot, String statsData);

    @Override
    public boolean isReady() {
        // Readiness depends only on expiry, not on whether the ad has been rendered or shown.
        return !this.isExpired();
    }

    public abstract void release2();

    public void handleClick() {
        if (this.listener2 != null) {
            this.listener2.onAdClicked();
        }

        // 投递点击事件
        AdSdkEventHelper.postRevenueEventAlt(this.getAdManager(),
                this.networkName,
                this.placement,
                this.adId,
                this.mediationTag,
                this.status,
                this.renderTag,
                this.revenue
        );

    }

    public void handleClose() {
        if (this.listener2 != null) {
            this.listener2.onAdClosed();
        }

        // Unlike the impression event, the close event carries loadStartTime as well as
        // lastLoadTime.
        AdSdkEventHelper.postDurationEvent(this.getAdManager(), this.networkName, this.placement, this.adId,
                this.mediationTag, this.status, this.lastLoadTime, this.renderTag,
                this.revenue, this.loadStartTime);
    }

    public void handleDisplayed() {
        if (this.listener2 != null) {
            this.listener2.onAdDisplayed();
        }

        AdSdkEventHelper.logAdImpression(this.getAdManager(), this.networkName, this.placement, this.adId,
                this.mediationTag, this.status, this.lastLoadTime, this.renderTag,
                this.revenue
        );
    }

    /**
     * Unlike the other handlers, revenue only reaches the listener and no event is posted here.
     */
    public void handleRevenue() {
        if (this.listener2 != null) {
            this.listener2.onAdRevenue();
        }

    }

    public void trackImpression() {
        // Posts only networkName, adId and renderTag, and never notifies the listener.
        AdSdkEventHelper.postAdParamsEvent(this.getAdManager(), networkName, adId, renderTag);
    }

    /**
     * Callbacks this helper raises. OxNativeAdManager installs one per show and forwards each
     * callback to the public listener.
     */
    public interface AdEventListener {
        void onAdClicked();

        void onAdDisplayed();

        void onAdRevenue();

        void onAdClosed();

        void onAdDisplayFailed(OxError error);
    }
}
