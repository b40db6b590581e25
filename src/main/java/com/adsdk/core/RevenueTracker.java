/*
 * Bridges the SDK to an optional revenue plugin found only by reflection. The constructor looks up
 * the plugin class and registers a dynamic Proxy as its Callback. Calls on that proxy go through
 * ProxyHandler into invokeProxy. trackAdRevenue and trackEvent look up and invoke the plugin's
 * methods on each call, and they do nothing when the plugin class was not found.
 */
package com.adsdk.core;

import android.os.Bundle;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.util.AdSdkLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RevenueTracker {

    /**
     * Volatile plus double-checked locking in getInstance gives one tracker, so the callback is
     * registered once per process.
     */
    public volatile static RevenueTracker instance = null;

    public static Object callInvokeProxy(RevenueTracker tracker, Object proxy, Method method, Object[] args) {
        return tracker.invokeProxy(proxy, method, args);
    }

    public static RevenueTracker getInstance() {
        if (instance == null) {
            synchronized (RevenueTracker.class) {
                if (instance == null) {
                    instance = new RevenueTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null when the plugin class is missing, which turns every tracking call into a no-op;
     * it stays set if the plugin class loads but a later lookup fails.
     */
    public Class pluginClass;

    public RevenueTracker() {
        try {
            pluginClass = Class.forName("com.adsdk.oxadjustplugin.OxAdjustPlugin");
            Class callbackClass = Class.forName("com.adsdk.oxadjustplugin.Callback");
            // The proxy implements the plugin's Callback interface without this code depending on
            // it at compile time.
            Object callBackProxy = Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class[] { callbackClass }, new ProxyHandler());
            Object pluginInstance = pluginClass.getField("INSTANCE").get(null);
            pluginClass.getMethod("setCallback", callbackClass).invoke(pluginInstance, callBackProxy);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            AdSdkLog.d("OxAdjustPlugin not found");
        }
    }

    private class ProxyHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            return RevenueTracker.callInvokeProxy(RevenueTracker.this, proxy, method, args);
        }
    }

    /**
     * Supplies the Object methods and getAdjustTokenMap, the only callback this handler answers;
     * any other method name returns null.
     */
    private Object invokeProxy(Object proxy, Method method, Object[] args) {
        Object result = null;
        String methodName = method.getName();
        switch (methodName) {
            case "toString": {
                result = this.toString();
            }
            break;
            case "getAdjustTokenMap": {
                result = AdSdkConfig.INSTANCE.getAdjustTokens();
            }
            break;
            case "equals": {
                result = this.equals(args[0]);
            }
            break;
            case "hashCode": {
                result = this.hashCode();
            }
            break;
        }
        return result;
    }

    public void trackAdRevenue(final String source, final Bundle params) {
        if (pluginClass == null) return;
        try {
            // The plugin's singleton and its method are resolved again on each call; reflection
            // errors, including failures thrown inside the plugin, are logged and never reach the
            // caller.
            Object instance = pluginClass.getField("INSTANCE").get(null);
            Method method = pluginClass.getDeclaredMethod("trackAdRevenue", String.class, Bundle.class);
            method.invoke(instance, source, params);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdSdkLog.e("Internal error in OxAdjustPlugin：" + e);
        }
    }

    public void trackEvent(String event, Bundle params) {
        if (pluginClass == null) return;
        try {
            Object instance = pluginClass.getField("INSTANCE").get(null);
            Method method = pluginClass.getDeclaredMethod("trackEvent", String.class, Bundle.class);
            method.invoke(instance, event, params);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdSdkLog.e("Internal error in OxAdjustPlugin：" + e);
        }
    }
}
