/*
 * Static entry point that forwards app calls to shared singletons: SdkInitializer holds the
 * mediation choice, the init state and the active SdkAdapter; EventBridge holds the debug flag and
 * the event callback; AdSdkEventHelper logs events. Call initialize before the rest, because it
 * hands the application to AdSdkConfig and AppContextHolder before SdkInitializer starts. Methods
 * that go through currentAdManager reach whichever adapter SdkInitializer holds at the moment of
 * the call.
 */
package com.adsdk.android.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.events.EventType;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.core.AdConfig;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.AdSdkMediationHelper;
import com.adsdk.core.AppContextHolder;
import com.adsdk.core.CommonPrefs;
import com.adsdk.core.EventBridge;
import com.adsdk.core.LtvTracker;
import com.adsdk.core.SdkAdapter;
import com.adsdk.core.SdkInitializer;

public class OxAdSdk {
    private static AdConfig adConfig;

    /**
     * AdSdkConfig and AppContextHolder receive the application first; only then are the level and
     * listener passed on to SdkInitializer.
     */
    public static void initialize(Application application, int level, OnSdkInitializationListener listener) {
        AdSdkConfig.INSTANCE.init(application);
        AppContextHolder.init(application);
        SdkInitializer.INSTANCE.initialize(level, listener);
    }

    public static void initialize(Application application, AdConfig config, OnSdkInitializationListener listener) {
        initialize(application, (int) 0, listener);
    }

    /**
     * Same as the three-argument form, with level 0.
     */
    public static void initialize(Application application, OnSdkInitializationListener listener) {
        initialize(application, (int) 0, listener);
    }

    /**
     * Looked up on every call instead of cached, so callers always reach the adapter
     * SdkInitializer holds at that moment.
     */
    private static SdkAdapter currentAdManager() {
        return SdkInitializer.INSTANCE.getAdapter();
    }

    /**
     * One flag drives three places: the EventBridge enabled state (which isDebugEnabled reads
     * back), SDK logging, and the mediation helper's debug mode.
     */
    public static void enableDebug(boolean isDebug) {
        EventBridge.INSTANCE.setEnabled(isDebug);
        AdSdkLog.setDebugEnable(isDebug);

        AdSdkMediationHelper.setDebugMode(isDebug);
    }

    public static int getFrequencyOfEvent(int eventType) {
        int frequencyOfEvent = AdSdkEventHelper.getEventFrequency(eventType);
        return frequencyOfEvent;
    }

    public static double getLtAdValue() {
        return LtvTracker.getTotalLtv();
    }

    public static Mediation getMediation() {
        return SdkInitializer.INSTANCE.getMediation();
    }

    public static String getSdkVersion() {
        return "OxSdk-Core 1.2.1.0-RC08-202501201400-SNAPSHOT";
    }

    public static boolean isDebugEnabled() {
        return EventBridge.INSTANCE.getEnabled();
    }

    public static boolean isSdkInitialed() {
        return SdkInitializer.INSTANCE.isInitialized();
    }

    public static void onRemoteConfigFetchCompleted() {
        SdkInitializer.INSTANCE.applyRemoteConfig();
    }

    public static void setAdEventCallback(AdEventCallback callback) {
        EventBridge.INSTANCE.setCallback(callback);
    }

    /**
     * The level goes to the active adapter first and is then stored in CommonPrefs.
     */
    public static void setCoreLevel(int coreLevel) {
        currentAdManager().onCode(coreLevel);
        CommonPrefs.getInstance().setGameLevel(coreLevel);
    }

    public static void setDayCountSinceInstall(int dayCountSinceInstall) {
        EventBridge.INSTANCE.setLevel(dayCountSinceInstall);
    }

    @Deprecated
    public static void setHasUserConsent(boolean hasUserConsent) {
        currentAdManager().onConsentChanged(hasUserConsent);
    }

    public static void setMute(boolean isBlocked) {
        currentAdManager().onGdprChanged(isBlocked);
    }

    public static void setUserId(String message) {
        currentAdManager().onMessage(message);
    }

    public static void showMediationDebugger(Activity activity) {
        currentAdManager().initialize(activity);
    }

    public static void switchMediation(Mediation mediation) {
        SdkInitializer.INSTANCE.setMediation(mediation);
    }

    /**
     * Unlike trackEvent, this tags the event with an EventType and does not go through
     * logWithDeviceInfo.
     */
    public static void trackCustomEvent(EventType eventType, String eventName, Bundle bundle) {
        AdSdkEventHelper.logEvent(eventType, eventName, bundle);
    }

    public static void trackEvent(String eventName, Bundle bundle) {
        AdSdkEventHelper.logWithDeviceInfo(eventName, bundle);
    }
}
