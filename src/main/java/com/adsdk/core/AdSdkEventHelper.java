/*
 * Builds analytics event bundles for the ad lifecycle (request, loaded, impression, showing,
 * click, close, failures, credit, memory limits, SDK init), fills each with ad unit fields plus
 * app version and network data, and sends them onward. Most log methods pass through
 * logEventIfAllowed, which filters by the remote event level, then trackEvent, which drops banned
 * formats, logs the consented event and, through recordEvent, counts frequency and forwards to
 * EventBridge. The post methods hand work to MainThread's IO handler, so callers return before the
 * event is built. Revenue from MaxAd and AdValue first feeds LtvTracker and then, unless the
 * format is banned, DiscoveryPluginBridge.
 */
package com.adsdk.core;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.events.EventType;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdValue;

import dispatch.AdParamsRunnable;
import tasks.PlacementRunnable;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class AdSdkEventHelper {

    /**
     * Returns true only when nextInt(10000) is 0 through 4, so about 5 calls in 10,000 (0.05%)
     * pass; a new Random is made on each call.
     */
    public static boolean shouldSample() {
        int range = 10000;
        Random random = new Random();
        return random.nextInt(range) < 5;
    }


    /**
     * Keeps at most the first 99 characters: a 150-character message comes back 99 long, a
     * 99-character one is unchanged, and null is returned as null.
     */
    public static String truncate(String error) {

        if (error != null && error.length() > 99) {
            error = error.substring(0, 99);
        }
        return error;
    }

    /**
     * Only queues an ExecutorRunnable on the IO handler, so nothing about the event is built or
     * checked on the calling thread.
     */
    public static void postTimedEvent(AdContext adUnit, String adSdkErrorType, String errorMessage, long duration) {
        MainThread.getInstance().getIoHandler().post(new ExecutorRunnable(adUnit, adSdkErrorType, errorMessage, duration, 0));
    }

    /**
     * A null bundle is never banned; the "AdFormat" key is read first and the lowercase "adformat"
     * key only when the first is missing or empty, then the format string decides through
     * isFormatBanned.
     */
    public static boolean isBundleBanned(Bundle eventBundle) {
        if (eventBundle == null) {
            return false;
        }

        String strFormat = eventBundle.getString("AdFormat");
        if (TextUtils.isEmpty(strFormat)) {
            strFormat = eventBundle.getString("adformat");
        }

        return isFormatBanned(strFormat);
    }

    /**
     * Sends straight to EventLogger.logConsentedEvent, so it skips the event-level filter and
     * format ban in logEventIfAllowed and trackEvent and is not counted by recordEvent. The
     * mediation name keeps its enum case here, while buildAdBundle lowercases it.
     */
    public static void logWithDeviceInfo(String eventName, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }

        Context context = AdSdkConfig.appContext;
        SdkInitializer sdkInitializer = SdkInitializer.INSTANCE;
        Mediation mediation = sdkInitializer.getMediation();

        // Version
        String versionName = getAppVersion(context);
        params.putString("Version", versionName);
        int networkType = getNetworkScore(context);
        int networkState = getNetworkState(context);  // is connected
        params.putInt("NetworkType", networkType);
        params.putInt("NetworkState", networkState);

        // Mediation
        params.putString("Mediation", mediation.name());

        params.putBoolean("IsMediationReady", sdkInitializer.isAdapterReady(mediation));

        EventLogger.logConsentedEvent(context, eventName, params);
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException, and that null is then
     * written as the "Version" value.
     */
    public static String getAppVersion(Context context) {
        String versionName = null;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays null
        }
        return versionName;
    }

    /**
     * Adds the VPN score (10 or 0) to the network code (0 to 6), giving 0 to 16; for example LTE
     * over a VPN gives 10 + 3 = 13 and Wi-Fi without one gives 0 + 5 = 5.
     */
    public static int getNetworkScore(Context context) {
        int vpn_score = getVpnScore(context);
        int network_code = getNetworkTypeCode(context);
        return vpn_score + network_code;
    }

    public static int getVpnScore(Context context) {
        boolean vpn_connect = isVpnConnected(context);
        if (vpn_connect) {
            return 10;
        } else {
            return 0;
        }
    }

    /**
     * Runs on the IO handler. Each optional field is added only when non-null, or for sequence and
     * duration when not negative, so callers pass null or -1 to leave it out; Revenue is always
     * written.
     */
    public static void logAdImpression(AdContext adUnit, String placementName, String adsize, String networkName, String precisionType, final int sequence, final long duration, final String creativeId, final double adCpm) {
        MainThread.getInstance().getIoHandler().post(() -> {
            Bundle params = buildAdBundle(adUnit, placementName);
            if (adsize != null) {
                params.putString("Size", adsize);
            }
            if (networkName != null) {
                params.putString("NetworkName", networkName);
            }
            if (precisionType != null) {
                params.putString("WaterfallName", precisionType);
            }
            if (sequence >= 0) {
                params.putInt("NetworkResponses", sequence);
            }
            if (duration >= 0) {
                params.putLong("LatencyMillis", duration);
            }
            if (creativeId != null) {
                params.putString("CreativeId", creativeId);
            }
            params.putDouble("Revenue", adCpm);
            logEventIfAllowed("Ad_Impression", params);
        });
    }

    /**
     * The format ban is checked before anything is logged; a passing event goes first to
     * EventLogger and then to recordEvent for counting and forwarding.
     */
    public static void trackEvent(String eventName, Bundle eventBundle) {
        if (isBundleBanned(eventBundle)) {
            return;
        }
        EventLogger.logConsentedEvent(AdSdkConfig.appContext, eventName, eventBundle);
        recordEvent(eventName, eventBundle);
    }

    /**
     * Queues a RevenueRunnable with the full close-style field set, including showingDuration; the
     * event itself is built later on the IO handler.
     */
    public static void postDurationEvent(AdContext adUnit, String placementName, String preloadAdTime, String adSource, String precisionType, final int sequence, final long duration, String creativeId, double adCpm, long showingDuration) {

        MainThread.getInstance().getIoHandler().post(new RevenueRunnable(adUnit, placementName, preloadAdTime, adSource, precisionType, sequence, duration,
                creativeId, adCpm, showingDuration));
    }

    /**
     * Uses the RevenueRunnable constructor that takes a load duration in third place instead of a
     * preload time string, so the two post methods reach different constructors.
     */
    public static void postLoadedDurationEvent(AdContext adUnit, String placementName, long loadDuration, String adSize,
                                               String networkName, String precisionType, final int sequence,
                                               final long duration, String creativeId, double adCpmRevenue) {

        MainThread.getInstance().getIoHandler().post(new RevenueRunnable(adUnit, placementName, loadDuration,
                adSize, networkName, precisionType, sequence, duration, creativeId, adCpmRevenue));
    }

    /**
     * Queues an ActionRunnable with 0 as its last argument; postAdStateEventAlt below differs only
     * by passing 1.
     */
    public static void postAdStateEvent(AdContext adUnit,String placementName) {
        MainThread.getInstance().getIoHandler().post(new ActionRunnable(adUnit,placementName, 0));
    }

    public static void postAdStateEventAlt(AdContext adUnit,String placementName) {
        MainThread.getInstance().getIoHandler().post(new ActionRunnable(adUnit,placementName, 1));
    }

   /**
    * Queues a ReportRunnable with 0 as its last argument; postRevenueEventAlt passes the same
    * fields with 1.
    */
   public static void postRevenueEvent(AdContext adUnit, String placementName, String adsize,
                                       String networkName, String precisionType, int sequence,
                                       String creativeId, double adCpmRevenue) {
        MainThread.getInstance().getIoHandler().post(new ReportRunnable(adUnit, placementName,
                adsize, networkName, precisionType, sequence, creativeId, adCpmRevenue, 0));
    }

    public static void postAdErrorEvent(AdContext adUnit, OxError adError) {
        MainThread.getInstance().getIoHandler().post(new androidx.window.layout.p_2(7, adUnit, adError));
    }

    public static void postMaxAdEvent(MaxAd oxMaxAd, String placementName) {
        MainThread.getInstance().getIoHandler().post(new androidx.window.layout.p_2(6, oxMaxAd, placementName));
    }

    public static void postRevenueEventAlt(AdContext adUnit, String placementName, String adsize,
                                           String networkName, String precisionType, int sequence,
                                           String creativeId, double adCpmRevenue) {
        MainThread.getInstance().getIoHandler().post(new ReportRunnable(adUnit, placementName,
                adsize, networkName, precisionType, sequence, creativeId, adCpmRevenue, 1));
    }

    /**
     * Queues a PlacementRunnable carrying the limitation text, with 1 as its last argument.
     */
    public static void postAdShowEvent(AdContext adUnit, String placementName, String limitation) {
        MainThread.getInstance().getIoHandler().post(new PlacementRunnable(adUnit, placementName, limitation, 1));
    }

    /**
     * Runs on the calling thread and has no placement, because buildAdBundle is given null. The
     * error message, when an error is given, is stored as "Limitation", and the channel and
     * campaign keywords are added only when set.
     */
    public static void logAdRequest(AdContext adUnit, OxError adError) {
        Bundle params = buildAdBundle(adUnit, null);
        String channel = KeywordsManager.getInstance().getChannelKeyword();
        if (channel != null) {
            params.putString("Channel", channel);
        }
        if (adError != null) {
            params.putString("Limitation", adError.getMessage());
        }
        String campaign = KeywordsManager.getInstance().getCampaignKeyword();
        if (campaign != null) {
            params.putString("Campaign", campaign);
        }
        logEventIfAllowed("Ad_Request", params);
    }

    /**
     * Runs on the calling thread; LoadedDuration and Revenue are always written, while the other
     * fields follow the same null and negative rules as the impression event.
     */
    public static void logAdLoaded(AdContext adUnit, String placementName, long loadDuration,
                                      String adSize, String networkName, String precisionType,
                                      int sequence, long duration, String creativeId, double adCpmRevenue) {
        Bundle eventBundle = buildAdBundle(adUnit, placementName);
        eventBundle.putLong("LoadedDuration", loadDuration);
        // Common parameters
        if (adSize != null) {
            eventBundle.putString("Size", adSize);
        }

        if (networkName != null) {
            eventBundle.putString("NetworkName", networkName);
        }

        if (precisionType != null) {
            eventBundle.putString("WaterfallName", precisionType);
        }

        if (sequence >= 0) {
            eventBundle.putInt("NetworkResponses", sequence);
        }

        if (duration >= 0) {
            eventBundle.putLong("LatencyMillis", duration);
        }

        if (creativeId != null) {
            eventBundle.putString("CreativeId", creativeId);
        }

        eventBundle.putDouble("Revenue", adCpmRevenue);

        logEventIfAllowed("Ad_Loaded", eventBundle);
    }

    /**
     * Carries only the ad unit fields plus the channel and campaign keywords when they are set.
     */
    public static void logAdAdaptRequest(AdContext adUnit, String placementName) {
        Bundle eventBundle = buildAdBundle(adUnit, placementName);
        String channel = KeywordsManager.getInstance().getChannelKeyword();
        if (channel != null) {
            eventBundle.putString("Channel", channel);
        }

        String campaign = KeywordsManager.getInstance().getCampaignKeyword();
        if (campaign != null) {
            eventBundle.putString("Campaign", campaign);
        }

        logEventIfAllowed("Ad_Adapt_Request", eventBundle);
    }

    /**
     * Reports the smaller of the app and device free memory and names the smaller side: app 200 MB
     * and device 150 MB give 150 and "device_memory_limit", while equal values give
     * "app_memory_limit". The event is also written to the error log whatever the event-level
     * filter decides.
     */
    public static void logMemoryLimited(AdContext adUnit, String placementName) {
        Bundle eventBundle = buildAdBundle(adUnit, placementName);
        long appFreeMemory = DeviceInfo.getAppAvailableMemoryMb();
        long deviceFreeMemory = DeviceInfo.getDeviceAvailableMemoryMb();
        long freeMemory = Math.min(appFreeMemory, deviceFreeMemory);
        String limitType = deviceFreeMemory < appFreeMemory ? "device_memory_limit" : "app_memory_limit";
        eventBundle.putLong("FreeMemory", freeMemory);
        eventBundle.putString("MemoryLimitType", limitType);
        logEventIfAllowed("Ad_Memory_Limited", eventBundle);
        AdSdkLog.e("Memory limit reached!\nadFormat:" + adUnit.getFormat().name() + "\nadUnit:" + adUnit
                + "\nplacement:" + placementName + "\nfreeMemory" + freeMemory);
    }

    /**
     * Only the network name and creative id are optional extras here, each added when non-null.
     */
    public static void logAdShowing(AdContext adUnit, String placementName,String adSource, String creativeId) {
        Bundle eventBundle = buildAdBundle(adUnit, placementName);

        if (adSource != null) {
            eventBundle.putString("NetworkName", adSource);
        }

        if (creativeId != null) {
            eventBundle.putString("CreativeId", creativeId);
        }

        logEventIfAllowed("Ad_Showing", eventBundle);
    }

    /**
     * The error text, when given, goes into "Limitation" untruncated, unlike the "Error" field of
     * the failure events.
     */
    public static void logAdShow(AdContext adUnit, String placementName, String adError) {
        Bundle eventBundle = buildAdBundle(adUnit, placementName);
        if (adError != null) {
            eventBundle.putString("Limitation", adError);
        }

        logEventIfAllowed("Ad_Show", eventBundle);
    }

    /**
     * The message is cut to 99 characters by truncate, while FailedDuration is always written,
     * even when there is no message.
     */
    public static void logAdFailed(AdContext adUnit, String placementName, String errorMessage, long failedDuration) {
        Bundle eventBundle = buildAdBundle(adUnit, placementName);
        if (errorMessage != null) {
            eventBundle.putString("Error", truncate(errorMessage));
        }
        eventBundle.putLong("FailedDuration", failedDuration);
        logEventIfAllowed("Ad_Failed", eventBundle);
    }

    /**
     * Runs on the IO handler and writes no LatencyMillis; the duration argument is stored as
     * "FailedDuration" instead.
     */
    public static void logAdShowFailed(AdContext adUnit, String placementName, String adsize,
                                        String networkName, String precisionType, int sequence,
                                        String creativeId, String errorMessage, long duration) {
        MainThread.getInstance().getIoHandler().post(() -> {
            Bundle eventBundle = buildAdBundle(adUnit, placementName);

            if (adsize != null) {
                eventBundle.putString("Size", adsize);
            }

            if (networkName != null) {
                eventBundle.putString("NetworkName", networkName);
            }

            if (precisionType != null) {
                eventBundle.putString("WaterfallName", precisionType);
            }

            if (sequence >= 0) {
                eventBundle.putInt("NetworkResponses", sequence);
            }

            if (creativeId != null) {
                eventBundle.putString("CreativeId", creativeId);
            }

            if (errorMessage != null) {
                eventBundle.putString("Error", truncate(errorMessage));
            }

            eventBundle.putLong("FailedDuration", duration);

            logEventIfAllowed("Ad_Show_Failed", eventBundle);
        });
    }

    /**
     * Same optional-field rules as the click event, with no latency field; Revenue is always
     * written.
     */
    public static void logAdGottenCredit(AdContext adUnit, String placementName, String adsize,
                                         String networkName, String precisionType, int sequence, String creativeId,
                                         double adCpmRevenue) {
        Bundle params = buildAdBundle(adUnit, placementName);

        if (adsize != null) {
            params.putString("Size", adsize);
        }

        if (networkName != null) {
            params.putString("NetworkName", networkName);
        }

        if (precisionType != null) {
            params.putString("WaterfallName", precisionType);
        }

        if (sequence >= 0) {
            params.putInt("NetworkResponses", sequence);
        }

        if (creativeId != null) {
            params.putString("CreativeId", creativeId);
        }

        params.putDouble("Revenue", adCpmRevenue);

        logEventIfAllowed("Ad_GottenCredit", params);
    }

    public static void logAdClick(AdContext adUnit, String placementName, String adsize,
                                  String networkName, String precisionType, final int sequence,
                                  final String creativeId, double adCpm) {
        Bundle params = buildAdBundle(adUnit, placementName);
        if (adsize != null) {
            params.putString("Size", adsize);
        }
        if (networkName != null) {
            params.putString("NetworkName", networkName);
        }
        if (precisionType != null) {
            params.putString("WaterfallName", precisionType);
        }
        if (sequence >= 0) {
            params.putInt("NetworkResponses", sequence);
        }
        if (creativeId != null) {
            params.putString("CreativeId", creativeId);
        }
        params.putDouble("Revenue", adCpm);
        logEventIfAllowed("Ad_Click", params);
    }

    /**
     * ShowingDuration is a long but is stored with putDouble, so readers of the bundle must read
     * it as a double.
     */
    public static void logAdClose(AdContext adUnit, String placementName, String adsize,
                                  String networkName, String precisionType, final int sequence, final long duration,
                                  final String creativeId, double adCpm, long showingDuration) {
        Bundle params = buildAdBundle(adUnit, placementName);
        if (adsize != null) {
            params.putString("Size", adsize);
        }
        if (networkName != null) {
            params.putString("NetworkName", networkName);
        }
        if (precisionType != null) {
            params.putString("WaterfallName", precisionType);
        }
        if (sequence >= 0) {
            params.putInt("NetworkResponses", sequence);
        }
        if (duration >= 0) {
            params.putLong("LatencyMillis", duration);
        }
        if (creativeId != null) {
            params.putString("CreativeId", creativeId);
        }
        params.putDouble("Revenue", adCpm);
        params.putDouble("ShowingDuration", showingDuration);
        logEventIfAllowed("Ad_Close", params);
    }

    /**
     * Logs the SDK init duration for a small sample of sessions.
     *
     * @param duration spent time in the initialization
     */
    public static void logSdkInit(final long duration) {


        // The sampling draw happens inside the queued task, so about 5 in 10,000 initialisations
        // are logged, and the sampled event still has to pass logEventIfAllowed.
        MainThread.getInstance().getIoHandler().post(() -> {
            if (shouldSample()) {
                Bundle params = new Bundle();

                params.putLong("InitDuration", duration);
                logEventIfAllowed("SDK_Init", params);
            }
        });
    }


    /**
     * Returns whether the context has a network state.
     *
     * @param context the context
     * @return the network state
     * @see ConnectivityManager#getActiveNetworkInfo()
     * @see NetworkInfo#isConnected()
     */
    public static int getNetworkState(Context context) {
        // Returns 1 only when there is an active network and it reports connected; no active
        // network or a disconnected one gives 0.
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns the network code: 0 offline, 5 Wi-Fi, 6 unknown or no permission,
     * otherwise 1 (2G), 2 (3G), 3 (LTE) or 4 (NR).
     *
     * @param context the context
     * @return the network code
     */
    public static int getNetworkTypeCode(Context context) {
        // When the device is offline the code returns 0 before any Wi-Fi or telephony lookup is
        // made.
        if (getNetworkState(context) == 0) {
            return 0;
        } else {
            if (isWifiConnected(context)) {
                return 5;
            }

            // ContextCompat.checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission
            // is granted; any other result yields 6, the same code as an unknown radio type.
            int permissionState =
                    androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permissionState != 0) {
                return 6;
            }

            int networkCode;
            TelephonyManager manager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Maps the raw TelephonyManager network type to 1 (2G), 2 (3G), 3 (LTE) or 4 (NR); any
            // value not listed, such as 0 for an unknown type, falls to 6.
            switch (manager.getNetworkType()) {
                case 1:  /* TelephonyManager.NETWORK_TYPE_GPRS */
                case 2:  /* TelephonyManager.NETWORK_TYPE_EDGE */
                case 4:  /* TelephonyManager.NETWORK_TYPE_CDMA */
                case 7:  /* TelephonyManager.NETWORK_TYPE_1xRTT */
                case 11: // TelephonyManager.NETWORK_TYPE_IDEN
                    networkCode = 1;
                    break;
                case 20: // TelephonyManager.NETWORK_TYPE_NR
                    networkCode = 4;
                    break;
                case 14: // TelephonyManager.NETWORK_TYPE_EHRPD
                case 5:  /* TelephonyManager.NETWORK_TYPE_EVDO_0 */
                case 3:  /* TelephonyManager.NETWORK_TYPE_UMTS */
                case 15: // TelephonyManager.NETWORK_TYPE_HSPAP
                case 8:  /* TelephonyManager.NETWORK_TYPE_HSDPA */
                case 6:  /* TelephonyManager.NETWORK_TYPE_EVDO_A */
                case 12: /* TelephonyManager.NETWORK_TYPE_EVDO_B */
                case 9:  /* TelephonyManager.NETWORK_TYPE_HSUPA */
                case 10: /* TelephonyManager.NETWORK_TYPE_HSPA */
                    networkCode = 2;
                    break;
                case 13: // TelephonyManager.NETWORK_TYPE_LTE
                    networkCode = 3;
                    break;
                default:
                    networkCode = 6;
                    break;
            }

            return networkCode;
        }
    }


    /**
     * On API 23 and later the active network's capabilities decide; if they are null the code
     * falls through to scanning the network interfaces that are up for the exact name "tun0". Any
     * exception along the way ends in false.
     */
    public static boolean isVpnConnected(Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            //  for android 6.0 and above
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Network activeNetwork = cm.getActiveNetwork();
                NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                if (caps != null) {
                    return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }

            // otherwise look for an active network interface
            List<String> activeINames = new ArrayList();

            for (java.net.NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.isUp()) {
                    activeINames.add(intf.getName());
                }
            }

            // the vpn interface name "tun0"
            return activeINames.contains("tun0");

        } catch (Exception ex) {
        }

        return false;
    }


    public static void postAdParamsEvent(AdContext adUnit, String placementName, String ad_source, String creativeId) {

        MainThread.getInstance().getIoHandler().post(new AdParamsRunnable(adUnit, placementName, ad_source, creativeId, 1));

    }

    /**
     * Only names in AdEventNames.ltvTiers are counted, and nothing happens without an app context.
     * Each count lives in a private preferences file under "frequency_of" joined directly to the
     * event name, so a stored 4 becomes 5.
     */
    public static void countEventFrequency(String eventName) {
        if (!AdEventNames.ltvTiers.contains(eventName)) {
            return;
        }
        Context appContext = AdSdkConfig.appContext;
        if (appContext == null) {
            return;
        }

        SharedPreferences sp = appContext.getSharedPreferences("OxSDK_events_frequency", Context.MODE_PRIVATE);
        String key = "frequency_of" + eventName;
        int frequency = sp.getInt(key, 0);
        // Resets before incrementing so the count never overflows to a negative value:
        // Integer.MAX_VALUE becomes 0, and the increment makes it 1.
        if (frequency == Integer.MAX_VALUE) {
            frequency = 0;
        }
        sp.edit().putInt(key, ++frequency).apply();
    }

    /**
     * Returns whether the context has a Wi-Fi network state.
     *
     * @param context the context
     * @return the Wi-Fi network state
     * @see ConnectivityManager#getActiveNetworkInfo()
     * @see NetworkInfo#isConnected()
     * @see ConnectivityManager#TYPE_WIFI
     */
    public static boolean isWifiConnected(Context context) {
        // Reports Wi-Fi only when the active network is connected and its type is TYPE_WIFI; a
        // connected mobile network or no network gives false.
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        } else {
            return false;
        }
    }

    /**
     * Counts the event before forwarding it, so getEventFrequency already includes an event by the
     * time EventBridge receives it.
     */
    public static void recordEvent(String eventName, Bundle eventBundle) {
        countEventFrequency(eventName);
        EventBridge.INSTANCE.trackEvent(eventName, eventBundle);

    }

    /**
     * The format, ad unit id, name and lowercased mediation are always set, so adUnit must not be
     * null. Version and the network fields are added only when an app context exists, and each
     * call queries the package manager and connectivity service again.
     */
    public static Bundle buildAdBundle(AdContext adUnit, String placementName) {
        Bundle eventBundle = new Bundle();
        eventBundle.putString("AdFormat", adUnit.getFormat().name());
        eventBundle.putString("AdUnitId", adUnit.getAdUnitId());
        eventBundle.putString("AdUnitName", adUnit.getName());
        eventBundle.putString("Mediation", adUnit.resolveMediation().name().toLowerCase());

        if (placementName != null) {
            eventBundle.putString("Placement", placementName);
        }

        Context context = AdSdkConfig.appContext;
        if (context != null) {
            String versionName = getAppVersion(context);
            eventBundle.putString("Version", versionName);
            int networkType = getNetworkScore(context);
            int networkState = getNetworkState(context);  // is connected
            eventBundle.putInt("NetworkType", networkType);
            eventBundle.putInt("NetworkState", networkState);
        }
        return eventBundle;
    }

    /**
     * Show events skip the level check but still reach trackEvent, where the format ban applies.
     * Otherwise the levels are cumulative: level 2 admits names in the tier 1 and tier 2 lists, so
     * a name found only in the tier 3 list is dropped. Level 0, a negative level, or a name in no
     * list means nothing is sent.
     */
    public static void logEventIfAllowed(String eventName, Bundle eventBundle) {
        if (AdEventNames.isShowEvent(eventName)) {
            trackEvent(eventName, eventBundle);
            return;
        }
        int eventLevel = OxRemoteConfigHelper.getEventLevel();
        if (eventLevel == 0) {
            return;
        }
        if (eventLevel >= 1) {
            List<String> base = (List<String>) AdEventNames.eventsByType.get(1);
            if (base != null && base.contains(eventName)) {
                trackEvent(eventName, eventBundle);
                return;
            }
        }

        if (eventLevel >= 2) {
            List<String> normal = (List<String>) AdEventNames.eventsByType.get(2);
            if (normal != null && normal.contains(eventName)) {
                trackEvent(eventName, eventBundle);
                return;
            }
        }

        if (eventLevel >= 3) {
            List<String> advanced = (List<String>) AdEventNames.eventsByType.get(3);
            if (advanced != null && advanced.contains(eventName)) {
                trackEvent(eventName, eventBundle);
            }
        }


    }


    /**
     * Sends to EventLogger and RevenueTracker with no format ban and no frequency count; a null
     * bundle is replaced by an empty one.
     */
    public static void sendEvent(String eventName, Bundle eventBundle) {
        if (eventBundle == null) {
            eventBundle = new Bundle();
        }
        EventLogger.logConsentedEvent(AdSdkConfig.appContext, eventName, eventBundle);
        RevenueTracker.getInstance().trackEvent(eventName, eventBundle);
    }

    /**
     * Custom events use the value itself as the event name. Other types derive the name with
     * type.from(value) and return after a warning when the token map from getAdjustTokens has no
     * non-empty entry for it. Any Throwable puts its message under "Error" and still sends the
     * event, named by the raw value.
     */
    public static void logEvent(EventType type, String value, Bundle eventBundle) {
        try {
            if (type == EventType.Custom) {
                sendEvent(value, eventBundle);
            } else {
                String eventName = type.from(value);
                if (TextUtils.isEmpty((String) AdSdkConfig.INSTANCE.getAdjustTokens().get(eventName))) {
                    AdSdkLog.w("The token of event " + eventName + " isn't provided.So it will not be tracked to Adjust");
                    return;
                }
                sendEvent(eventName, eventBundle);
            }
        } catch (Throwable e) {
            AdSdkLog.e("\u4e0a\u62a5\u4e8b\u4ef6\u4e2d\uff0c\u4f20\u5165\u7684 Value \u503c\u4e0d\u5408\u89c4\uff0c Value \uff1a"
                    + value + "\n" + e.getMessage());
            if (eventBundle == null) {
                eventBundle = new Bundle();
            }
            eventBundle.putString("Error", e.getMessage());
            sendEvent(value, eventBundle);
        }
    }

    /**
     * The format is compared case-insensitively with both the SDK's AdFormat names and the MAX
     * format labels. Banner and leader map to 1, MREC to 2, interstitial to 4 and rewarded to 8,
     * and that code decides through isEventsBanned; any other format, or an empty string, is never
     * banned.
     */
    public static boolean isFormatBanned(String strFormat) {
        if (TextUtils.isEmpty(strFormat)) {
            return false;
        }

        int typeForBannCheck = 0;
        if (AdFormat.BANNER.name().equalsIgnoreCase(strFormat)
                || MaxAdFormat.BANNER.getLabel().equalsIgnoreCase(strFormat)
                || MaxAdFormat.LEADER.getLabel().equalsIgnoreCase(strFormat)) {
            typeForBannCheck = 1;
        } else if (AdFormat.MREC.name().equalsIgnoreCase(strFormat)
                || MaxAdFormat.MREC.getLabel().equalsIgnoreCase(strFormat)) {
            typeForBannCheck = 2;
        } else if (AdFormat.INTERSTITIAL.name().equalsIgnoreCase(strFormat)
                || MaxAdFormat.INTERSTITIAL.getLabel().equalsIgnoreCase(strFormat)) {
            typeForBannCheck = 4;
        } else if (AdFormat.REWARDED.name().equalsIgnoreCase(strFormat)
                || MaxAdFormat.REWARDED.getLabel().equalsIgnoreCase(strFormat)) {
            typeForBannCheck = 8;
        } else {
            return false;
        }
        return OxRemoteConfigHelper.isEventsBanned(typeForBannCheck);
    }

    /**
     * Reads the same preferences file and key as countEventFrequency. It returns -1 when the tier
     * has no counted name or there is no context, and 0 for an event that was counted but never
     * fired.
     */
    public static int getEventFrequency(int eventTier) {
        String eventName = AdEventNames.ltvTierName(eventTier);
        if (TextUtils.isEmpty(eventName) || !AdEventNames.ltvTiers.contains(eventName)) {
            String error = "Frequency of event " + eventName + " is not counted.";
            AdSdkLog.e(error);
            return -1;
        }

        Context appContext = AdSdkConfig.appContext;
        if (appContext != null) {
            SharedPreferences sp = appContext.getSharedPreferences("OxSDK_events_frequency", Context.MODE_PRIVATE);
            return sp.getInt("frequency_of" + eventName, 0);
        } else {
            AdSdkLog.e("Failed to get context.");
            return -1;
        }
    }

    /**
     * Runs on the calling thread. LTV is updated before the ban check, so a banned format still
     * adds to LTV but is not passed to DiscoveryPluginBridge.
     */
    public static void trackMaxRevenue(MaxAd maxAd, String precisionType) {
        LtvTracker.trackLtv(maxAd.getRevenue());

        if (isFormatBanned(maxAd.getFormat().getLabel())) {
            return;
        }


        double maxRevenue = maxAd.getRevenue();
        String countryCode = AppLovinSdk.getInstance(AdSdkConfig.appContext).getConfiguration().getCountryCode();
        String adUnitId = maxAd.getAdUnitId();
        String networkName = maxAd.getNetworkName();
        String networkPlacement = maxAd.getNetworkPlacement();
        String creativeId = maxAd.getCreativeId();
        String oxPlacement = maxAd.getPlacement();
        String adFormat = maxAd.getFormat().getLabel();
        int level = CommonPrefs.getInstance().getGameLevel();

        DiscoveryPluginBridge.getInstance().logMaxImpression(precisionType, maxRevenue, countryCode,
                adUnitId, networkName, networkPlacement, creativeId, oxPlacement, adFormat, level);
    }

    /**
     * Runs on the IO handler. LTV gets the value in whole units, so 2,500,000 micros count as 2.5,
     * while the bridge receives the raw micros; the ban check comes after the LTV update here too.
     */
    public static void postAdValueMicros(String adUnitId, AdFormat adFormat, String ox_placement, AdValue adValue, String network) {

        MainThread.getInstance().getIoHandler().post(() -> {

            LtvTracker.trackLtv(adValue.getValueMicros() / 1000000.0);
            if (isFormatBanned(adFormat.name())) {
                return;
            }

            long valueMicros = adValue.getValueMicros();
            int precisionType = adValue.getPrecisionType();
            String adFormat2 = adFormat.name();
            int level = CommonPrefs.getInstance().getGameLevel();

            DiscoveryPluginBridge.getInstance().
                    logAdmobImpression(network, adUnitId, adFormat2, ox_placement, valueMicros, precisionType, level);
        });
    }
}
