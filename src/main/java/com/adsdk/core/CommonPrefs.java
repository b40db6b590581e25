/*
 * Shares a single SharedPreferences file for SDK-wide key/value pairs and a cached game level. The
 * preferences open lazily through ensurePrefs once AdSdkConfig.appContext is set, so construction
 * can happen before that point. putString and getString retry the open on each call, and they need
 * the context to be set by then.
 */
package com.adsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.config.AdSdkConfig;

public class CommonPrefs {

    public volatile static CommonPrefs instance = null;
    /**
     * Static and shared across callers; it is made once, when prefs first opens.
     */
    public volatile static SharedPreferences.Editor editor = null;

    public static CommonPrefs getInstance() {
        if (instance == null) {
            synchronized (CommonPrefs.class) {
                if (instance == null) {
                    instance = new CommonPrefs();
                }
            }
        }
        return instance;
    }

    public SharedPreferences prefs;
    /**
     * Starts at 0 for each new instance; the stored game_level is not read back here.
     */
    public int gameLevel = 0;

    /**
     * Without an app context, prefs and editor stay null. setGameLevel then does nothing, while
     * putString and getString open them once the app context is set.
     */
    public CommonPrefs() {
        ensurePrefs();
    }


    public int getGameLevel(){
        return gameLevel;
    }

    /**
     * Writes only when the value changes and prefs is open; otherwise the in-memory value stays
     * the same as well.
     */
    public void setGameLevel(int v){
        if (gameLevel != v) {
            if (prefs != null) {
                gameLevel = v;
                prefs.edit().putInt("game_level", gameLevel).apply();
            }
        }
    }

    public void putString(String key, String val) {
        ensurePrefs();
        editor.putString(key, val).apply();
    }

    public String getString(String key, String def) {
        ensurePrefs();
        return prefs.getString(key, def);
    }

    /**
     * Synchronized so that concurrent first calls open the file and create the editor only once;
     * later calls return early once prefs is set.
     */
    private synchronized void ensurePrefs() {
        Context ctx = AdSdkConfig.appContext;
        if (prefs != null || ctx == null) return;
        prefs = ctx.getSharedPreferences("OxSDK_common_key_values", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

}
