/*
 * Builds a MoPub SdkConfiguration for an ad unit id and starts the SDK with it. The public
 * overloads differ only in where the Activity comes from: the shared ConfigPolicy's weak activity
 * reference, or the caller. The private overload sets INFO logging in debug builds. It adds
 * mediated-network configurations for two adapters when their application ids appear as manifest
 * metadata. It then initializes with the activity if present, otherwise with the ConfigPolicy
 * context.
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixbenex.ads.ConfigPolicy;
import com.ixbenex.common.AppUtil;
import com.ixbenex.common.LogUtil;
import com.mopub.common.logging.MoPubLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MopubInitialHelper {
    private static final String TAG = MopubInitialHelper.class.getName();
    private static final String APPMONET_CONFIG = "com.mopub.mobileads.AppmonetAdapterConfiguration";
    private static final String INNERACTIVE_CONFIG = "com.inneractive.api.ads.mediations.InneractiveAdapterConfiguration";

    private static final String MANIFEST_KEY_APPMONET_APP_KEY = "appmonet.application.id";
    private static final String MANIFEST_KEY_INNERACTIVE_APP_KEY = "inneractive.application.id";

    public static void initMopubSdk(String mopubAdUnitId, SdkInitializationListener listener) {
        // An empty id returns before any SDK call, so the listener is never invoked.
        if (TextUtils.isEmpty(mopubAdUnitId)) {
            return;
        }

        ConfigPolicy configPolicy = ConfigPolicy.getInstance();
        // A missing or cleared activity reference leaves activity null, and initialization then
        // falls back to the ConfigPolicy context.
        Activity activity = configPolicy.activityRef == null ? null :
                configPolicy.activityRef.get();

        initMopubSdk(activity, mopubAdUnitId, listener);
    }

    public static void initMopubSdk(Activity activity, String mopubAdUnitId,
            SdkInitializationListener listener) {
        initMopubSdk(activity, mopubAdUnitId, listener, buildMediationSetting());
    }

    private static void initMopubSdk(Activity activity, String mopubAdUnitId,
            SdkInitializationListener listener, MediationSettings ... mediationSettings) {
        final SdkConfiguration.Builder builder =
                new SdkConfiguration.Builder(mopubAdUnitId);

        if (LogUtil.isDebug()) {
            builder.withLogLevel(MoPubLog.LogLevel.INFO);
        }

        // buildMediationSetting returns a zero-length array, so this branch is skipped for calls
        // coming through the public overloads.
        if (mediationSettings != null && mediationSettings.length > 0) {
            builder.withMediationSettings(mediationSettings);
        }

        final Context context = ConfigPolicy.getInstance().getContext();

        // Metadata values are turned into strings with String.valueOf, so a numeric manifest value
        // such as 12345 becomes "12345".
        Object appmonetAppKeyValue = AppUtil.getMetaData(context, MANIFEST_KEY_APPMONET_APP_KEY);
        // 添加各个打包组件聚合的Mopub配置。
        if (null != appmonetAppKeyValue) {
            addAppmonetSupported(builder, String.valueOf(appmonetAppKeyValue));
        }

        Object inneractiveAppKeyValue = AppUtil.getMetaData(context, MANIFEST_KEY_INNERACTIVE_APP_KEY);
        if (null != inneractiveAppKeyValue) {
            addInneractiveSupported(builder, String.valueOf(inneractiveAppKeyValue));
        }

        final SdkConfiguration sdkConfiguration = builder.build();
        // The configuration is built either way, but without a context only a log line is written
        // and the listener is not called.
        if (context == null) {
            LogUtil.log(TAG, "Context is empty, cannot initial SDK.");
        } else {
            MoPub.initializeSdk(activity == null ? context : activity, sdkConfiguration,
                    listener);
        }
    }

    /**
     * 构建中介配置，当前返回空数组
     */
    public static MediationSettings[] buildMediationSetting() {
        List<MediationSettings> mediationSettings = new ArrayList<>();

        return mediationSettings.toArray(new MediationSettings[mediationSettings.size()]);
    }

    private static void addAppmonetSupported(final SdkConfiguration.Builder builder, String appMonetAppKey) {
        if (TextUtils.isEmpty(appMonetAppKey)) {
            return;
        }
        Map<String, String> configMap = new HashMap<String, String>();
        // This adapter receives the manifest key name itself as its config key, unlike the one
        // below, which uses appID.
        configMap.put(MANIFEST_KEY_APPMONET_APP_KEY, appMonetAppKey);
        builder.withMediatedNetworkConfiguration(APPMONET_CONFIG, configMap);
        // The adapter is named by class-name string and is also registered with
        // withAdditionalNetwork, alongside its configuration map.
        builder.withAdditionalNetwork(APPMONET_CONFIG);
    }

    private static void addInneractiveSupported(final SdkConfiguration.Builder builder, String inneractiveAppKey) {
        if (TextUtils.isEmpty(inneractiveAppKey)) {
            return;
        }
        Map<String, String> configMap = new HashMap<String, String>();
        configMap.put("appID", inneractiveAppKey);
        builder.withMediatedNetworkConfiguration(INNERACTIVE_CONFIG, configMap);
        builder.withAdditionalNetwork(INNERACTIVE_CONFIG);
    }

}
