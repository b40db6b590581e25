// Stand-in for Amazon Publisher Services (APS, com.amazon.android:aps-sdk), not served here:
// only the members the ad SDK calls; a bid request answers with a plain placeholder response.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static volatile boolean initialized;
    private static String appKey;

    private AdRegistration() {
    }

    /** Registers the app; the stand-in is ready at once. */
    public static void getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Ignored in this stub; APS switches its logging with this flag.
     */
    public static void enableLogging(boolean enabled) {
    }

    public static void enableTesting(boolean enabled) {
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }
}
