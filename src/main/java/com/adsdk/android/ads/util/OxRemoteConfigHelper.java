/*
 * Resolves the SDK's tunable settings, such as event level, banned formats, keywords, LTV
 * thresholds, mediation choice, GDPR tool and per-format memory limits. Each typed reader
 * (getString, getInt, getBool, getDouble) layers three sources. It starts from the caller's
 * default, replaces it with the app-registered default from AdSdkConfig when that entry has the
 * matching type, and replaces that with the Firebase Remote Config value only when its source is
 * remote. Any exception leaves the best value found so far. The public accessors add fixed key
 * names and fallbacks on top of those readers, and getEventLevel checks the event bridge and
 * manifest metadata before falling back to remote config.
 */
package com.adsdk.android.ads.util;

import android.text.TextUtils;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.adsdk.core.DeviceInfo;
import com.adsdk.core.EventBridge;
import com.adsdk.core.SdkPrefs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class OxRemoteConfigHelper {

    /**
     * The precedence is: an enabled EventBridge forces 2; otherwise a manifest metadata value of 0
     * to 3 wins; otherwise the adsdk_log_level config is used, defaulting to 0. For example,
     * metadata 5 is ignored and the config value is returned.
     */
    public static int getEventLevel() {
        if (EventBridge.INSTANCE.getEnabled()) {
            return 2;
        }
        try {
            Integer value = DeviceInfo.getMetaDataInt(AdSdkConfig.appContext, META_OX_SDK_EVENT_LEVEL);
            if (value != null) {
                int eventLevel = value.intValue();
                AdSdkLog.d(META_OX_SDK_EVENT_LEVEL + " : " + eventLevel);
                // Out-of-range metadata does not fail; it falls through to the config lookup
                // below.
                if (eventLevel == 0 || eventLevel == 1 || eventLevel == 2 || eventLevel == 3) {
                    AdSdkLog.d("return : " + eventLevel);
                    return eventLevel;
                }
            }
        } catch (Throwable th) {
            // A failed metadata read is logged and also falls through to the config lookup.
            AdSdkLog.d(th.getMessage());
        }
        return getInt("adsdk_log_level", 0);
    }

    private static int getEventsBannedAdFormats() {
        return getInt("adsdk_events_banned_ad_formats", 0);
    }

    /**
     * The config value is a bit mask of banned formats. With mask 6 (binary 110), format 2 gives
     * 6&2=2, so it is banned; format 1 gives 0, so it is not. A mask of zero or below bans
     * nothing. A format value of 0 counts as banned whenever the mask is positive.
     */
    public static boolean isEventsBanned(int adFormat) {
        int bannedAdFormats = getEventsBannedAdFormats();
        return bannedAdFormats > 0 && (bannedAdFormats & adFormat) == adFormat;
    }

    public static int getDepthUserLevel() {
        return getInt("DepthUserLevel", 400);
    }

    /**
     * Always returns a non-null list. A missing or empty setting gives an empty list, and empty
     * entries are skipped. A parse failure partway through keeps the keywords already collected.
     */
    public static List<String> getKeywords() {
        List<String> keywords = new ArrayList<>();
        String keywordJsonString = getString("adsdk_keywords", null);
        if (TextUtils.isEmpty(keywordJsonString)) {
            return keywords;
        }

        try {
            JSONArray jsonArray = new JSONArray(keywordJsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                String keyword = jsonArray.getString(i);
                if (!TextUtils.isEmpty(keyword)) {
                    keywords.add(keyword);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keywords;
    }

    public static int getDaysOfNewUser() {
        return getInt("adsdk_days_of_new_user", 1);
    }

    public static double getAdLtvMedium() {
        return getDouble("adsdk_ltv_medium", 0.5);
    }

    public static double getAdLtvHigh() {
        return getDouble("adsdk_ltv_high", 2.0);
    }

    /**
     * Returns null when the configured number, or the default -1, is not a known Mediation value,
     * so callers must handle null.
     */
    public static Mediation getMediation() {
        int value = getInt("ad_md_style", -1);
        return Mediation.Companion.contains(value) ? Mediation.Companion.valueOf(value) : null;
    }

    /**
     * Does nothing without a context. The match is exact and case-sensitive: "Max" gives MAX and
     * "UMP" gives GOOGLE_UMP. Any other value, including an unset one (""), passes null to
     * SdkPrefs.
     */
    public static void saveGdprTool() {
        if (AdSdkConfig.INSTANCE.getContextOrNull() == null) {
            AdSdkLog.e("Ignoring save gdpr tool since context is null");
            return;
        }
        String gdprStyle = getString("adsdk_gdpr_style", "");
        GDPRTool gdprTool = null;
        if ("Max".equals(gdprStyle)) {
            gdprTool = GDPRTool.MAX;
        } else if ("UMP".equals(gdprStyle)) {
            gdprTool = GDPRTool.GOOGLE_UMP;
        }
        AdSdkLog.d("Save gdpr tool:" + (gdprTool == null ? "null" : gdprTool.name()));
        SdkPrefs.INSTANCE.setGdprTool(gdprTool);
    }

    public static int getAllowedKeywordType() {
        return getInt("adsdk_keyword_type", 0);
    }

    public static String getUacCampaign() {
        return getString("adsdk_uac_campaign", "default_campaign");
    }

    public static boolean isForceSwitchMediation() {
        return getBool("adsdk_force_switch_md", false);
    }

    /**
     * Maps each format to its own config key. Formats without a case read the PLACE_HOLDER key,
     * which yields -1 (no limit) unless a value is configured under that name.
     */
    private static int getMemoryLimit(AdFormat adFormat) {
        String pref;
        switch (adFormat) {
            case NATIVE:
                pref = "adsdk_memory_limit_native";
                break;
            case BANNER:
                pref = "adsdk_memory_limit_banner";
                break;
            case REWARDED:
                pref = "adsdk_memory_limit_rewarded";
                break;
            case INTERSTITIAL:
                pref = "adsdk_memory_limit_inter";
                break;
            case MREC:
                pref = "adsdk_memory_limit_mrec";
                break;
            default:
                pref = PLACE_HOLDER;
        }
        return getInt(pref, -1);
    }

    /**
     * The limit is compared with DeviceInfo.getAvailableMemoryMb(). With a limit of 300 and 250
     * available, the limit counts as reached and the method returns true.
     */
    public static boolean isMemoryLimitReached(AdFormat adFormat) {
        int memoryLimit = getMemoryLimit(adFormat);
        if (memoryLimit < 0) {
            return false; // not set, default not limit
        }
        long availableMemory = DeviceInfo.getAvailableMemoryMb();
        return availableMemory < memoryLimit; // limit reached
    }

    /**
     * A registered default counts only if it is a String; a default of another type is ignored and
     * the caller's default is kept.
     */
    public static String getString(String key, String defaultValue) {
        String result = defaultValue;

        try {
            Map<String, Object> defaultConfig = AdSdkConfig.INSTANCE.getRemoteConfigDefaults();
            if (defaultConfig.containsKey(key)) {
                Object obj = defaultConfig.get(key);
                if (obj instanceof String) {
                    result = (String) obj;
                }
            }
            Map<String, FirebaseRemoteConfigValue> config = FirebaseRemoteConfig.getInstance().getAll();
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = config.get(key);
            // Only values fetched from the server count. Firebase static or in-app default sources
            // are skipped, so the AdSdkConfig map stays the only source of defaults.
            if (firebaseRemoteConfigValue != null && firebaseRemoteConfigValue.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                try {
                    result = firebaseRemoteConfigValue.asString();
                } catch (IllegalArgumentException e) {
                    // Ignore since result is already set to default value
                }
            }
        } catch (Exception e) {
            // Ignore since result is already set to default value
        }
        return result;
    }

    /**
     * Registered defaults may be Integer or Long. The remote value is read as a long and narrowed
     * by a cast, so values outside the int range wrap: 4294967297 becomes 1.
     */
    public static int getInt(String key, int defaultValue) {
        int result = defaultValue;

        try {
            Map<String, Object> defaultConfig = AdSdkConfig.INSTANCE.getRemoteConfigDefaults();
            if (defaultConfig.containsKey(key)) {
                Object obj = defaultConfig.get(key);
                if (obj instanceof Integer || obj instanceof Long) {
                    result = ((Number) obj).intValue();
                }
            }
            Map<String, FirebaseRemoteConfigValue> config = FirebaseRemoteConfig.getInstance().getAll();
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = config.get(key);
            if (firebaseRemoteConfigValue != null && firebaseRemoteConfigValue.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                try {
                    // asLong throws IllegalArgumentException for text that is not a number, which
                    // keeps the earlier result.
                    result = (int) firebaseRemoteConfigValue.asLong();
                } catch (IllegalArgumentException e) {
                    // Ignore since result is already set to default value
                }
            }
        } catch (Exception e) {
            // Ignore since result is already set to default value
        }
        return result;
    }

    /**
     * Only a Boolean registered default is used; the remote value goes through asBoolean, and
     * unparseable text keeps the earlier result.
     */
    public static boolean getBool(String key, boolean defaultValue) {
        boolean result = defaultValue;

        try {
            Map<String, Object> defaultConfig = AdSdkConfig.INSTANCE.getRemoteConfigDefaults();
            if (defaultConfig.containsKey(key)) {
                Object obj = defaultConfig.get(key);
                if (obj instanceof Boolean) {
                    result = (Boolean) obj;
                }
            }
            Map<String, FirebaseRemoteConfigValue> config = FirebaseRemoteConfig.getInstance().getAll();
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = config.get(key);
            if (firebaseRemoteConfigValue != null && firebaseRemoteConfigValue.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                try {
                    result = firebaseRemoteConfigValue.asBoolean();
                } catch (IllegalArgumentException e) {
                    // Ignore since result is already set to default value
                }
            }
        } catch (Exception e) {
            // Ignore since result is already set to default value
        }
        return result;
    }

    /**
     * Registered defaults must be Double or Float. An Integer default, such as 2 for
     * adsdk_ltv_high, is ignored and the caller's 2.0 stands.
     */
    public static double getDouble(String key, double defaultValue) {
        double result = defaultValue;

        try {
            Map<String, Object> defaultConfig = AdSdkConfig.INSTANCE.getRemoteConfigDefaults();
            if (defaultConfig.containsKey(key)) {
                Object obj = defaultConfig.get(key);
                if (obj instanceof Double || obj instanceof Float) {
                    result = ((Number) obj).doubleValue();
                }
            }
            Map<String, FirebaseRemoteConfigValue> config = FirebaseRemoteConfig.getInstance().getAll();
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = config.get(key);
            if (firebaseRemoteConfigValue != null && firebaseRemoteConfigValue.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                try {
                    result = firebaseRemoteConfigValue.asDouble();
                } catch (IllegalArgumentException e) {
                    // Ignore since result is already set to default value
                }
            }
        } catch (Exception e) {
            // Ignore since result is already set to default value
        }
        return result;
    }

    /**
     * This key is looked up for formats that have no memory-limit key of their own.
     */
    private static final String PLACE_HOLDER = "meaningless_place_holder";

    /**
     * The manifest metadata key that getEventLevel reads before falling back to remote config.
     */
    private static final String META_OX_SDK_EVENT_LEVEL = "ox.sdk.event.level";
}
