/*
 * Base class for a rewarded ad shown by a network-specific subclass. scheduleShow posts the
 * subclass's showAd to the main thread behind an exception guard, and the subclass reports
 * lifecycle moments through the report methods. Each report forwards to the attached listener if
 * one is set. Display, click, close, reward and display failure also log an event from the BaseAd
 * fields, while revenue only reaches the listener. release clears the listener, so any later
 * report only logs.
 */
package com.adsdk.android.ads.rewarded;

import android.app.Activity;

import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.BaseAd;
import com.adsdk.core.MainThread;

public abstract class RewardedAdHelper extends BaseAd {
    public boolean rewardGranted = false;

    public interface AdEventListener {
        void onDisplayed();

        void onClicked();

        void onClosed();

        void onRevenue();

        void onRewarded();

        void onDisplayFailed(OxError oxError);
    }

    /**
     * Each report reads this once into a local, so a release between the null check and the call
     * cannot cause a null call.
     */
    public AdEventListener eventListener;


    public void setEventListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    public RewardedAdHelper(AdContext config) {
        super(config);
        this.placementName = config.getAdUnitIdFor(config.resolveMediation());
        this.creativeId = config.getName();
    }


    /**
     * Unlike the app-open helper, networkName is set only when the posted show actually runs, not
     * when it is scheduled.
     */
    public void scheduleShow(Activity activity, String adUnitName) {
        MainThread.getInstance().runOnMain(() -> showSafely(adUnitName, activity));
    }

    /**
     * Runs the show on the calling thread with the same guard, for a caller already on the main
     * thread.
     */
    public static void showFromTask(RewardedAdHelper helper, String adUnitName, Activity activity) {
        helper.showSafely(adUnitName, activity);
    }

    /**
     * networkName is set inside the guard before showAd, so events logged by the report methods
     * carry the passed name. An exception from showAd is printed and never reported as a display
     * failure.
     */
    private void showSafely(String adUnitName, Activity activity) {
        try {
            this.networkName = adUnitName;
            showAd(activity, adUnitName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void showAd(Activity activity, String adUnitName);

    public void reportDisplayed() {
        AdEventListener listener = eventListener;
        if (listener != null) {
            listener.onDisplayed();
        }
        AdSdkEventHelper.logAdImpression(getAdManager(), networkName, placement,
                adId, mediationTag, status, lastLoadTime, renderTag, revenue);
    }

    public void reportClicked() {
        AdEventListener listener = eventListener;
        if (listener != null) {
            listener.onClicked();
        }
        AdSdkEventHelper.postRevenueEventAlt(getAdManager(), networkName, placement,
                adId, mediationTag, status, renderTag, revenue);
    }

    public void reportClosed() {
        AdEventListener listener = eventListener;
        if (listener != null) {
            listener.onClosed();
        }
        AdSdkEventHelper.postDurationEvent(getAdManager(), networkName, placement,
                adId, mediationTag, status, lastLoadTime, renderTag, revenue, loadStartTime);
    }

    public void reportRevenue() {
        AdEventListener listener = eventListener;
        if (listener != null) {
            listener.onRevenue();
        }
    }

    /**
     * The reward event passes null where the other logged events pass placement.
     */
    public void reportRewarded() {
        AdEventListener listener = eventListener;
        if (listener != null) {
            listener.onRewarded();
        }
        AdSdkEventHelper.postRevenueEvent(getAdManager(), networkName, null,
                adId, mediationTag, status, renderTag, revenue);
    }

    /**
     * oxError must not be null, because its message is read for the log even when no listener is
     * attached.
     */
    public void reportDisplayFailed(OxError oxError) {
        AdEventListener listener = eventListener;
        if (listener != null) {
            listener.onDisplayFailed(oxError);
        }
        AdSdkEventHelper.logAdShowFailed(getAdManager(), networkName, placement,
                adId, mediationTag, status, renderTag, oxError.getMessage(), loadEndTime);
    }

    /**
     * Clearing the listener after the base release stops any further relays to the manager's
     * placement listeners.
     */
    @Override
    public void release() {
        super.release();
        eventListener = null;
    }

    public void trackEvent() {
        AdSdkEventHelper.postAdParamsEvent(getAdManager(), networkName, adId, renderTag);
    }

    /**
     * A name equal to "Ad Not Ready" is swapped through resolveAdUnit before the show event is
     * posted. Unlike the app-open helper, this override does not call super.onAdEvent.
     */
    @Override
    public void onAdEvent(String eventName, String adUnitName) {
        if ("Ad Not Ready".equals(adUnitName)) {
            adUnitName = resolveAdUnit(adUnitName);
        }
        AdSdkEventHelper.postAdShowEvent(getAdManager(), eventName, adUnitName);
    }


}
