/*
 * Base for banner ads: subclasses do the showing, hiding and refresh control. This class passes
 * each lifecycle event to an optional BannerAdCallback and then posts the matching analytics event
 * through AdSdkEventHelper. show stores the unit id as networkName before delegating to showInto,
 * so every event reported afterwards carries it.
 */
package com.adsdk.android.ads.banner;

import android.view.ViewGroup;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.BaseAd;
import com.adsdk.android.ads.util.error.OxError;

public abstract class BannerAd extends BaseAd {


    public BannerAdCallback adListener;

    public interface BannerAdCallback {

        void onDisplayFailed(OxError error);

        void onClicked();

        void onDisplayed();

        void onClosed();

        void onRevenue();

    }

    public void setAdListener(BannerAdCallback adListener) {
        this.adListener = adListener;
    }

    /**
     * placementName takes the unit id for whichever mediation the AdContext resolves, and
     * creativeId takes the ad unit's name.
     */
    public BannerAd(AdContext adPair) {
        super(adPair);
        this.placementName = adPair.getAdUnitIdFor(adPair.resolveMediation());
        this.creativeId = adPair.getName();
    }

    public void show(ViewGroup container, String adUnitId) {
        // networkName must be set before showInto, because display callbacks fired during showing
        // report it.
        this.networkName = adUnitId;
        showInto(container, adUnitId);
    }

    public abstract void showInto(ViewGroup container, String adUnitId);

    public abstract void hide();

    public abstract void resumeRefresh();

    public abstract void pauseRefresh();

    public void onDisplayed() {
        if (adListener != null) {
            adListener.onDisplayed();
        }
        AdSdkEventHelper.logAdImpression(getAdManager(),
                networkName, placement, adId, mediationTag, status, lastLoadTime, renderTag, revenue);
    }

    public void onDisplayFailed(OxError error) {
        if (adListener != null) {
            adListener.onDisplayFailed(error);
        }

        // The error must be non-null, since its message is read for the event after the listener
        // is notified.
        AdSdkEventHelper.logAdShowFailed(getAdManager(),
                networkName, placement, adId, mediationTag, status, renderTag, error.getMessage(), loadEndTime);
    }

    public void onClosed() {
        if (adListener != null) {
            adListener.onClosed();
        }
        // A close posts a duration event that includes loadStartTime along with the impression
        // fields.
        AdSdkEventHelper
                .postDurationEvent(getAdManager(),
                        networkName, placement, adId, mediationTag, status, lastLoadTime, renderTag, revenue, loadStartTime);
    }

    public void onClicked() {
        if (adListener != null) {
            adListener.onClicked();
        }
        AdSdkEventHelper
                .postRevenueEventAlt(getAdManager(), networkName, placement, adId, mediationTag, status, renderTag, revenue);
    }

    /**
     * Unlike the other events, revenue only notifies the listener and posts no analytics event.
     */
    public void onRevenue() {
        if (adListener != null) {
            adListener.onRevenue();
        }
    }

    @Override
    public void onAdEvent(String eventName, String networkName) {
        // The sentinel value "Ad Not Ready" is swapped for resolveAdUnit's result before it is
        // posted and before it is passed to the base class.
        if ("Ad Not Ready".equals(networkName)) {
            networkName = this.resolveAdUnit(networkName);
        }
        AdSdkEventHelper.postAdShowEvent(getAdManager(),
                eventName, networkName);
        super.onAdEvent(eventName, networkName);
    }

    @Override
    public boolean isReady(){
        // Readiness depends only on expiry; no other state is checked.
        return !isExpired();
    }

   public void logLoad() {
       AdSdkEventHelper
              .postAdParamsEvent(getAdManager(), networkName, adId, renderTag);
    }



}
