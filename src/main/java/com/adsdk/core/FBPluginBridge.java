/*
 * Lazily created singleton that forwards tracked events to an optional plugin class through
 * reflection, and does nothing when that class is absent.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.util.AdSdkLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FBPluginBridge {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed bridge
     * to other threads.
     */
    public volatile static FBPluginBridge instance;
    public Class pluginClass;

    public static FBPluginBridge getInstance() {
        if (instance == null){
            synchronized (FBPluginBridge.class){
                if (instance == null){
                    instance = new FBPluginBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the plugin's static INSTANCE and its trackEvent(Context, String, Bundle) on every
     * call. On any reflection failure the event is dropped and only a fixed message is logged,
     * without the exception detail.
     */
    public void trackEvent(String eventName, Bundle bundle){
        if (pluginClass == null) return;
        try {
            Field instanceField = pluginClass.getField("INSTANCE");
            Object o = instanceField.get(null);
            Method trackMethod = pluginClass.getDeclaredMethod("trackEvent",Context.class, String.class,Bundle.class);
            trackMethod.invoke(o, AdSdkConfig.appContext,eventName,bundle);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {
            AdSdkLog.e("Internal error in OxFBPlugin");
        }

    }

    public FBPluginBridge(){
        try {
            // A missing class leaves pluginClass null, which trackEvent treats as no plugin.
            pluginClass = Class.forName("com.adsdk.oxfbplugin.OxFBPlugin");
        } catch (ClassNotFoundException e) {
            AdSdkLog.d("OxFBPlugin not found");
        }
    }
}
