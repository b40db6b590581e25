// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin MAX SDK, not served): only the members the SDK code calls.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private AppLovinSdkSettings settings;
    private AppLovinSdkConfiguration configuration;
    private String mediationProvider;
    private String userIdentifier;
    private final AppLovinTargetingData targetingData = new AppLovinTargetingData();

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(new AppLovinSdkSettings(context));
        }
        return instance;
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = getInstance(context);
        sdk.settings = settings;
        return sdk;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void setUserIdentifier(String id) {
        userIdentifier = id;
    }

    /** Initialises at once with the device's country and calls back on the main thread. */
    public void initializeSdk(SdkInitializationListener listener) {
        // Built from the device locale here, whereas AppLovin gets its configuration from its
        // servers during initialization.
        configuration = new AppLovinSdkConfiguration(Locale.getDefault().getCountry());
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
        }
    }

    /**
     * Only logs here, whereas AppLovin opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "Mediation debugger: provider=" + mediationProvider + ", user=" + userIdentifier);
    }

    public AppLovinTargetingData getTargetingData() {
        return targetingData;
    }

    public static class AppLovinTargetingData {
        private final List<String> keywords = new ArrayList<>();

        public void setKeywords(List<String> keywords) {
            this.keywords.clear();
            if (keywords != null) {
                this.keywords.addAll(keywords);
            }
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
