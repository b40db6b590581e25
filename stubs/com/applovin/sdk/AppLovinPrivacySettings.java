// Stand-in for com.applovin.sdk.AppLovinPrivacySettings (AppLovin MAX SDK, not served).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        // Kept in memory only; AppLovin persists it.
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent != null && hasUserConsent;
    }
}
