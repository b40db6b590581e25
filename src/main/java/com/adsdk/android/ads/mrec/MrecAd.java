/*
 * Base for MREC ads that subclasses render, refresh and hide. The constructor takes the placement
 * name and creative id from the ad unit. show records the placement before handing off to showAd.
 * Each notify method first forwards the event to the single registered MrecAdEventListener, if
 * there is one, then reports it through AdSdkEventHelper.
 */
package com.adsdk.android.ads.mrec;

import android.view.ViewGroup;

import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.BaseAd;

/**
 * MREC Ad
 */
public abstract class MrecAd extends BaseAd {
    public MrecAdEventListener eventListener;

    public MrecAd(AdContext adUnit) {
        super(adUnit);

        // The ad unit picks the mediation, and its ad unit ID for that choice becomes
        // placementName.
        this.placementName = adUnit.getAdUnitIdFor(adUnit.resolveMediation());
        this.creativeId = adUnit.getName();
    }

    public abstract void showAd(ViewGroup view, String placementName);

    public void show(ViewGroup view, String placementId) {
        // The placement ID is kept in networkName, the value that the impression, failure,
        // duration, click and params events send.
        this.networkName = placementId;
        showAd(view, placementId);
    }

    @Override
    public void onAdEvent(String eventName, String eventValue) {
        if ("Ad Not Ready".equals(eventValue)) {
            // Only this exact value is rewritten through resolveAdUnit, before it is both posted
            // and passed on.
            eventValue = resolveAdUnit(eventValue);
        }
        AdSdkEventHelper.postAdShowEvent(getAdManager(), eventName, eventValue);
        super.onAdEvent(eventName, eventValue);
    }

    @Override
    public boolean isReady() {
        // Readiness depends on expiry alone.
        return !isExpired();
    }

    public void notifyDisplayFailed(OxError error) {
        if (this.eventListener != null) {
            this.eventListener.onAdDisplayFailed(error);
        }
        // error must not be null, since its message is logged after the listener call.
        AdSdkEventHelper.logAdShowFailed(getAdManager(), networkName, placement, adId, mediationTag, status, renderTag, error.getMessage(), loadEndTime);
    }

    public void setEventListener(MrecAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void notifyDisplayed() {
        if (this.eventListener != null) {
            this.eventListener.onAdDisplayed();
        }
        AdSdkEventHelper.logAdImpression(getAdManager(), networkName, placement, adId, mediationTag, status, lastLoadTime, renderTag, revenue);
    }

    public void notifyRevenue() {
        if (this.eventListener != null) {
            this.eventListener.onAdRevenue();
        }
    }

    public void trackEvent() {
        AdSdkEventHelper.postAdParamsEvent(getAdManager(), networkName, adId, renderTag);
    }

    public void notifyClosed() {
        if (this.eventListener != null) {
            this.eventListener.onAdClosed();
        }
        AdSdkEventHelper.postDurationEvent(
                getAdManager(), networkName, placement, adId, mediationTag, status, lastLoadTime, renderTag, revenue,
                loadStartTime
        );
    }

    /**
     * This event informs the publisher that the user has clicked on an ad.
     */
    public void notifyClicked() {
        if (this.eventListener != null) {
            this.eventListener.onAdClicked();
        }

        // A click is reported through the alternate revenue event, with the current revenue value.
        AdSdkEventHelper.postRevenueEventAlt(getAdManager(), networkName, placement, adId, mediationTag, status, renderTag, revenue);
    }

    public abstract void startAutoRefresh();

    public abstract void stopAutoRefresh();

    public abstract void hide();

    public interface MrecAdEventListener {
        void onAdClosed();

        void onAdDisplayFailed(OxError error);

        void onAdClicked();

        void onAdDisplayed();

        void onAdRevenue();
    }
}
