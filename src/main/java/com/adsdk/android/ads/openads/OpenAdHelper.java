/*
 * Base class for an app-open ad that a network-specific subclass shows. The manager attaches an
 * AdEventListener and then calls presentAd, which records the activity and name and posts the
 * subclass's showAd to the main thread; any exception from the show is caught and printed. The
 * subclass reports lifecycle moments through the report methods. Each one forwards to the listener
 * if one is set, and display, click, close and display failure then also log an event built from
 * the shared BaseAd fields. Revenue only reaches the listener and logs nothing.
 */
package com.adsdk.android.ads.openads;

import android.app.Activity;

import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.BaseAd;
import com.adsdk.core.MainThread;

public abstract class OpenAdHelper extends BaseAd {

    public Activity activity2;

    /**
     * The name is stored in networkName before the posted show runs, so events logged by the
     * report methods carry it. OxOpenAdsManager passes the placement here, not the unit name.
     */
    public void presentAd(Activity activity, String adUnitName) {
        this.activity2 = activity;
        this.networkName = adUnitName;
        MainThread.getInstance().runOnMain(() -> showSafely(activity, adUnitName));
    }

    /**
     * Runs the show on the calling thread behind the same exception guard, for a caller that is
     * already on the main thread.
     */
    public static void showFromTask(OpenAdHelper helper, Activity activity, String adUnitName) {
        helper.showSafely(activity, adUnitName);
    }

    /**
     * An exception from the subclass is printed and swallowed, so the listener hears nothing
     * unless the subclass itself calls reportDisplayFailed.
     */
    private void showSafely(Activity activity, String adUnitName) {
        try {
            showAd(activity, adUnitName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public abstract void showAd(Activity activity, String adUnitName);

    public interface AdEventListener {
        void onDisplayed();

        void onClicked();

        void onClosed();

        void onRevenue();

        void onDisplayFailed(OxError oxError);
    }


    /**
     * Null until setEventListener is called. Each report method reads it once into a local, so a
     * reset between the null check and the call cannot cause a null call.
     */
    public AdEventListener eventListener;


    public void setEventListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * placementName becomes the unit id for whichever mediation the config resolves, and
     * creativeId becomes the config's name.
     */
    public OpenAdHelper(AdContext config) {
        super(config);
        this.placementName = config.getAdUnitIdFor(config.resolveMediation());
        this.creativeId = config.getName();
    }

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
     * oxError must not be null, because its message is read for the logged event even when no
     * listener is set.
     */
    public void reportDisplayFailed(OxError oxError) {
        AdEventListener listener = eventListener;
        if (listener != null) {
            listener.onDisplayFailed(oxError);
        }
        AdSdkEventHelper.logAdShowFailed(getAdManager(), networkName, placement,
                adId, mediationTag, status, renderTag, oxError.getMessage(), loadEndTime);
    }

    public void trackEvent() {
        AdSdkEventHelper.postAdParamsEvent(getAdManager(), networkName, adId, renderTag);
    }

    /**
     * A name equal to "Ad Not Ready" is swapped through resolveAdUnit before the show event is
     * posted. The base handler then runs with the possibly swapped name.
     */
    @Override
    public void onAdEvent(String eventName, String adUnitName) {
        if ("Ad Not Ready".equals(adUnitName)) {
            adUnitName = resolveAdUnit(adUnitName);
        }
        AdSdkEventHelper.postAdShowEvent(getAdManager(), eventName, adUnitName);
        super.onAdEvent(eventName, adUnitName);
    }


}
