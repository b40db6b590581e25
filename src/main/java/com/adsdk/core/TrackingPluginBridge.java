/*
 * Forwards tracking events by reflection to an optional plugin class, which the singleton's
 * constructor loads by name once. If the class is absent, trackEvent returns without doing
 * anything. Otherwise each call reads the class's static INSTANCE field and invokes its
 * trackEvent(Context, String, Bundle) with the application context.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.util.AdSdkLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TrackingPluginBridge {

    public static volatile TrackingPluginBridge instance;

    /**
     * Stays null when the class cannot be loaded, which makes trackEvent a no-op.
     */
    public Class pluginClass;

    public static TrackingPluginBridge getInstance() {
        if (instance == null) {
            synchronized(TrackingPluginBridge.class) {
                if (instance == null) {
                    instance = new TrackingPluginBridge();
                }
            }
        }
        return instance;
    }

    public TrackingPluginBridge() {
        try {
            pluginClass = Class.forName("com.adsdk.oxtaplugin.OxTAPlugin");
        } catch (ClassNotFoundException e) {
            AdSdkLog.d("OxTAPlugin not found");
        }
    }

    public void trackEvent(String eventName, Bundle bundle) {
        if (pluginClass == null) {
            return;
        }
        // The field and the method are looked up again on every call; getDeclaredMethod finds only
        // methods declared on the plugin class itself.
        try {
            Field oxtaInstanceField = pluginClass.getField("INSTANCE");
            // INSTANCE is read as a static field, so the receiver passed is null.
            Object pluginInstance = oxtaInstanceField.get(null);

            Method method = pluginClass.getDeclaredMethod("trackEvent", Context.class, String.class, Bundle.class);
            method.invoke(pluginInstance, AppContextHolder.getAppContext(), eventName, bundle);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdSdkLog.e("Internal error in OxTAPlugin:" + e);
        }
    }
}
