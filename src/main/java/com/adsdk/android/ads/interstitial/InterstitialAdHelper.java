/*
 * Base for a single interstitial ad: subclasses implement doShow, while this class moves the show
 * onto the main thread and turns each display outcome into a DisplayListener callback plus an
 * analytics event. scheduleShow stores the activity and network name that the later report methods
 * read, so it must run before them. The listener is optional; every report method checks it for
 * null before calling it.
 */
package com.adsdk.android.ads.interstitial;

import android.app.Activity;

import app.dispatch.DispatchRunnable;

import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.BaseAd;
import com.adsdk.core.MainThread;

public abstract class InterstitialAdHelper extends BaseAd {
    /**
     * Set by the manager before a show; may stay null, in which case only the analytics events are
     * posted.
     */
    public DisplayListener displayListener;

    public interface DisplayListener {
        void onAdClicked();

        void onAdClosed();

        void onAdDisplayFailed(OxError oxError);

        void onAdDisplayed();

        void onAdRevenue();
    }

    /**
     * Runs on the main thread through showSafely, where any exception it throws is printed and
     * swallowed, so a failing show reports nothing unless the subclass calls reportDisplayFailed
     * itself.
     */
    public abstract void doShow(Activity activity, String str);

    @Override
    public void release() {
        super.release();
    }

    /**
     * Placement name comes from the ad unit of whichever mediation the context resolves, and the
     * creative id from the context name.
     */
    public InterstitialAdHelper(AdContext adContext) {
        super(adContext);
        this.placementName = adContext.getAdUnitIdFor(adContext.resolveMediation());
        this.creativeId = adContext.getName();
    }

    @Override
    public void onAdEvent(String name, String extra) {
        // Only the exact text Ad Not Ready is rewritten through resolveAdUnit; any other extra is
        // posted unchanged.
        if ("Ad Not Ready".equals(extra)) {
            extra = resolveAdUnit(extra);
        }
        AdSdkEventHelper.postAdShowEvent(getAdManager(), name, extra);
    }

    public void setListener(DisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * The extra given here becomes networkName, which every later analytics event carries; the
     * show itself happens later on the main thread, not within this call.
     */
    public void scheduleShow(Activity activity, String extra) {
        this.activity = activity;
        this.networkName = extra;
        MainThread.getInstance().runOnMain(new DispatchRunnable(this, activity, extra, 5));
    }

    // Entry point used by the show task posted to the main thread.
    public static void invokeShow(InterstitialAdHelper t, Activity activity, String extra) {
        t.showSafely(activity, extra);
    }

    private void showSafely(Activity activity, String extra) {
        try {
            doShow(activity, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportImpression() {
        AdSdkEventHelper.postAdParamsEvent(getAdManager(), this.networkName, this.adId, this.renderTag);
    }

    public void reportClosed() {
        DisplayListener displayListener = this.displayListener;
        if (displayListener != null) {
            displayListener.onAdClosed();
        }
        AdSdkEventHelper.postDurationEvent(getAdManager(), this.networkName, null, this.adId, this.mediationTag, this.status, this.lastLoadTime, this.renderTag, this.revenue, this.loadStartTime);
    }

    public void reportRevenue() {
        DisplayListener displayListener = this.displayListener;
        if (displayListener != null) {
            displayListener.onAdRevenue();
        }
    }

    public void reportClicked() {
        DisplayListener displayListener = this.displayListener;
        if (displayListener != null) {
            displayListener.onAdClicked();
        }
        AdSdkEventHelper.postRevenueEventAlt(getAdManager(), this.networkName, null, this.adId, this.mediationTag, this.status, this.renderTag, this.revenue);
    }

    /**
     * The error must be non-null, since its message is read for the failure log after the listener
     * runs.
     */
    public void reportDisplayFailed(OxError error) {
        DisplayListener displayListener = this.displayListener;
        if (displayListener != null) {
            displayListener.onAdDisplayFailed(error);
        }
        AdSdkEventHelper.logAdShowFailed(getAdManager(), this.networkName, null, this.adId, this.mediationTag, this.status, this.renderTag, error.getMessage(), this.loadEndTime);
    }

    public void reportDisplayed() {
        DisplayListener displayListener = this.displayListener;
        if (displayListener != null) {
            displayListener.onAdDisplayed();
        }
        AdSdkEventHelper.logAdImpression(getAdManager(), this.networkName, null, this.adId, this.mediationTag, this.status, this.lastLoadTime, this.renderTag, this.revenue);
    }
}
