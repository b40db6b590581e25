/*
 * Lazily created singleton that talks to an optional discovery plugin only through reflection, so
 * the SDK runs whether or not that plugin class is present. The constructor looks up the plugin
 * class and builds a dynamic Callback proxy that routes every call into handleInvocation. It then
 * registers that proxy on the plugin's static INSTANCE through setCallback. The handler answers
 * remote-config lookups and fans tracked events out to FBPluginBridge, RevenueTracker,
 * TrackingPluginBridge and AdSdkEventHelper. The outbound methods return early when the class was
 * not found; otherwise they look up and invoke the matching plugin method on every call, and
 * notifyPluginReady schedules the TCF consent hand-off.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.oxdiscoveryplugin.Callback;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DiscoveryPluginBridge {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed bridge
     * to other threads.
     */
    public volatile static  DiscoveryPluginBridge instance;
    /**
     * Null when the plugin class is absent. The public outbound methods check it first, and
     * trackTcfConsent relies on notifyPluginReady having checked it.
     */
    public Class pluginClass;

    public static DiscoveryPluginBridge getInstance() {
        if (instance == null){
            synchronized (DiscoveryPluginBridge.class){
                if (instance == null){
                    instance = new DiscoveryPluginBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the stored IAB TCF consent string and passes it, with the app context, to the plugin's
     * trackTCFConsent. An empty or missing string skips the call, and reflection failures are only
     * logged.
     */
    private void trackTcfConsent(){
        try {
            String tcString = ConsentPreferences.getInstance().getStringValue("IABTCF_TCString", "");
            AdSdkLog.d("tcString ："+ tcString);
            if (TextUtils.isEmpty(tcString)) {
                AdSdkLog.d("tcString empty");
                return;
            }

            Field instanceField = pluginClass.getField("INSTANCE");
            Object o = instanceField.get(null);
            Class<Object> pluginClass = (Class<Object>) this.pluginClass;

            // getDeclaredMethod finds only methods declared on the plugin class itself, not
            // inherited ones.
            Method method1 = pluginClass.getDeclaredMethod("trackTCFConsent",Context.class,String.class);
            method1.invoke(o, AdSdkConfig.appContext,tcString);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdSdkLog.e("Internal error in OxDiscoveryPlugin："+ e);
        }
    }

    public DiscoveryPluginBridge() {
        try {
            // If this lookup fails, pluginClass stays null and the bridge does nothing. If a later
            // step fails instead, pluginClass is already set but no callback has been registered.
            pluginClass = Class.forName("com.adsdk.oxdiscoveryplugin.OxDiscoveryPlugin");
            Class<Callback> callbackClass = Callback.class;
            // The proxy lets this class implement the plugin's Callback interface at runtime, and
            // every call on it, including Object methods, goes to handleInvocation.
            Callback callback = (Callback) Proxy.newProxyInstance(
                    callbackClass.getClassLoader(),
                    new Class[]{callbackClass},
                    (proxy, method, args) -> handleInvocation(proxy, method, args));

            Field instanceField = pluginClass.getField("INSTANCE");
            Object o = instanceField.get(null);
            Method setCallbackMethod = pluginClass.getMethod("setCallback", Callback.class);
            setCallbackMethod.invoke(o, callback);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException e) {
            AdSdkLog.d("OxDiscoveryPlugin not found\uff1a"+e);
        }

    }

    public static Object invokeProxy(DiscoveryPluginBridge bridge, Object proxy, Method method, Object[] args) {
        return bridge.handleInvocation(proxy, method, args);
    }

    /**
     * Dispatches on the method name alone, so overloads that share a name share a branch. Names
     * not listed here, and the notification branches, return null.
     */
    private Object handleInvocation(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            // Object methods are answered by the bridge itself, so the proxy behaves normally in
            // logs, maps and equality checks.
            case "toString":
                return toString();
            case "getRcDouble":
                // args hold the key and a default value, cast from the proxy's Object array.
                return OxRemoteConfigHelper.getDouble((String) args[0], (Double) args[1]);
            case "equals":
                return equals(args[0]);
            case "hashCode":
                return hashCode();
            case "onEventTracked":
                String eventName = (String)args[0];
                Bundle params = (Bundle)args[1];
                // One tracked event reaches four sinks in this order, and an exception thrown by
                // an earlier sink stops the later ones.
                FBPluginBridge.getInstance().trackEvent(eventName,params);
                RevenueTracker.getInstance().trackEvent(eventName, params);
                TrackingPluginBridge.getInstance().trackEvent(eventName,params);
                AdSdkEventHelper.recordEvent(eventName, params);
                break;
            case "onDailyLevelChanged":
                int newDailyLevel = (int)args[0];
                // Only levels 1 and 2 are forwarded; any other value is ignored.
                if (newDailyLevel == 1) {
                    KeywordsManager.getInstance().setDailyLevel(1);
                } else if (newDailyLevel == 2) {
                    KeywordsManager.getInstance().setDailyLevel(2);
                }
                break;
            case "onEventTrackedRevenue":
                String revenueEvent = (String)args[0];
                Bundle revenueParams = (Bundle)args[1];
                RevenueTracker.getInstance().trackAdRevenue(revenueEvent,revenueParams);
                break;
            case "onBeforeTrackingEvent":
                KeywordsManager.getInstance().syncAdjustAttribution();
                break;
        }
        return null;
    }

    /**
     * Forwards an AdMob impression to the plugin's logAdmobImpressionRevenue. The parameter types
     * given to getDeclaredMethod must match the plugin's signature exactly, including primitive
     * long and int, or the call is skipped with NoSuchMethodException logged.
     */
    public void logAdmobImpression(
            String adunit,
            String adsource,
            String adformat,
            String placement,
            long revenueMicros,
            int precision,
            int currentLevel
    ) {
        if (this.pluginClass == null) {
            return;
        }

        try {
            Field instanceField = pluginClass.getField("INSTANCE");
            Object o = instanceField.get(null);
            Class<Object> pluginClass = (Class<Object>) this.pluginClass;
            Method logAdmobImpressionMethod = pluginClass.getDeclaredMethod("logAdmobImpressionRevenue",Context.class, String.class, String.class, String.class, String.class, long.class, int.class, int.class);
            logAdmobImpressionMethod.invoke(o, AdSdkConfig.appContext, adunit, adsource, adformat, placement, revenueMicros,precision,currentLevel);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdSdkLog.e("Internal error in OxDiscoveryPlugin:"+ e);
        }
    }

    /**
     * Uses the same pattern for a MAX impression; here revenue is a double, precision is a String,
     * and the types must appear in exactly this order.
     */
    public void logMaxImpression(
            String adunit,
            double profitValue,
            String adsource,
            String adformat,
            String placement,
            String precision,
            String taskId,
            String adYieldUnit,
            String adYieldFrom,
            int currentLevel
    ) {
        if (this.pluginClass == null) {
            return;
        }
        try {
            Field instanceField = pluginClass.getField("INSTANCE");
            Object o = instanceField.get(null);
            Class<Object> pluginClass = (Class<Object>) this.pluginClass;
            Method logAdmobImpressionMethod = pluginClass.getDeclaredMethod("logMaxImpressionRevenue",Context.class, String.class, double.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class);
            logAdmobImpressionMethod.invoke(o, AdSdkConfig.appContext, adunit,profitValue, adsource, adformat, placement,precision,taskId, adYieldUnit, adYieldFrom,currentLevel);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdSdkLog.e("Internal error in OxDiscoveryPlugin：" + e);
        }
    }

    public void notifyPluginReady() {
        if (this.pluginClass == null) {
            return;
        }

        // Runs trackTcfConsent 500 ms later through the main-thread handler rather than
        // immediately.
        MainThread.getInstance().getHandler().postDelayed(() -> trackTcfConsent(), 500);
    }
}
