/*
 * Stores GDPR status and the chosen GDPR tool in the "AdSdkCommon" SharedPreferences file, which
 * opens when the class loads. The static initializer reads AdSdkConfig.INSTANCE.getContext(), so
 * that context must be available before SdkPrefs is first touched. Both values are kept as ints,
 * and -1 means not set.
 */
package com.adsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.gdpr.GDPRTool;

public final class SdkPrefs {

    public static final SdkPrefs INSTANCE = new SdkPrefs();

    /**
     * Assigned in the static block at the end, after INSTANCE is created; that is safe because the
     * constructor does not read it.
     */
    public static final SharedPreferences prefs;

    public void setGdprStatus(int status) {
        prefs.edit().putInt("gdpr_status", status).apply();
    }

    public int getGdprStatus() {
        // Returns -1 until a status has been saved.
        return prefs.getInt("gdpr_status", -1);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public void setGdprTool(GDPRTool value) {
        // A null tool is stored as -1, which getGdprTool then maps back to null.
        prefs.edit().putInt("gdpr_tool", value != null ? value.getValue() : -1).apply();
    }

    public GDPRTool getGdprTool() {
        int gdprTool = prefs.getInt("gdpr_tool", -1);
        // An unset or unrecognized stored int gives null rather than an exception.
        if (!GDPRTool.Companion.hasValue(gdprTool)) {
            return null;
        } else {
            return GDPRTool.Companion.fromValue(gdprTool);
        }
    }

    static {
        SharedPreferences sharedPreferences = AdSdkConfig.INSTANCE
                .getContext()
                .getSharedPreferences("AdSdkCommon", Context.MODE_PRIVATE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "OxConfig.context.getShar…ME, Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }
}
