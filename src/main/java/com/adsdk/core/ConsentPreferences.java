/*
 * Lazily creates one shared instance backed by a private SharedPreferences file named after the
 * cached process name, and reads string values from it.
 */
package com.adsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.util.AdSdkLog;

public class ConsentPreferences {

    public static ConsentPreferences instance;

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    /**
     * Created on the first call, using the application context from AppContextHolder.
     */
    public static ConsentPreferences getInstance() {
        if (instance == null) {
            synchronized(ConsentPreferences.class) {
                if (instance == null) {
                    instance = new ConsentPreferences(AppContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    public ConsentPreferences(Context context) {
        String processName = DeviceInfo.getCachedProcessName();
        // Each process reads its own file; for example, process name "app" gives the file
        // "app_preferences".
        String fileName = processName + "_preferences";
        AdSdkLog.d("IABTCF_VendorConsents fileName: " + fileName);
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getStringValue(String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return preferences.getString(key, defaultValue);
    }

}
