/*
 * Turns each paid ad impression into analytics events and keeps per-day revenue state on disk.
 * logImpressionRevenue sends a per-impression event. When an OnPaidEventCallback is registered, it
 * also passes the micro amount to recorderIaaValue. That method adds the amount to today's running
 * total (reset when isSameDay sees a new local date), fires one-time threshold events via
 * logLtvValue, and feeds a separate small-amount accumulator. The day total, last-seen time and
 * fired-threshold flags live in a private preference file, while the accumulator lives in the
 * default shared preferences.
 */
package com.adsdk.android.ads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.adsdk.android.ads.AdSdkManager;
import com.adsdk.android.ads.OnPaidEventCallback;
import com.google.android.gms.ads.AdValue;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdValueUtils {
    /**
     * Divisor that converts AdValue micro amounts to whole currency units, e.g. 250000 micros /
     * 1e6 = 0.25.
     */
    public static final double AD_UNIT_VALUE = 1000000;//1e6,1000000
    public static final String Config_TOP10 = "s_ad_top10percent";
    public static final String Config_TOP20 = "s_ad_top20percent";
    public static final String Config_TOP30 = "s_ad_top30percent";
    public static final String Config_TOP40 = "s_ad_top40percent";
    public static final String AD_IMPRESSION_REVENUE = "Ad_Impression_Revenue";
    public static final String TOTAL_ADS_REVENUE_001 = "Total_Ads_Revenue_001";
    /**
     * Key in the default shared preferences, not in FILE_NAME, holding the not-yet-reported amount
     * in currency units as a float.
     */
    public static final String PREF_TaichiTroasCache = "pref_TaichiTroasCache";
    /**
     * Keys in FILE_NAME for the time of the last day change, today's total in micros, and the JSON
     * of the IaaValueLtv flags.
     */
    public static final String PREF_IAA_LAST_TIME = "pref_iaa_last_time";
    public static final String PREF_IAA_VALUE = "pref_iaa_value";
    public static final String PREF_IAA_LTV_VALUE = "pref_iaa_ltv_value";
    public static final String S_USER_REVENUE = "Ad_User_Revenue";
    public static final String S_TOP10 = "AdLTV_OneDay_Top10Percent";
    public static final String S_TOP20 = "AdLTV_OneDay_Top20Percent";
    public static final String S_TOP30 = "AdLTV_OneDay_Top30Percent";
    public static final String S_TOP40 = "AdLTV_OneDay_Top40Percent";
    private static final String TAG = "AdValueUtils";
    private static final String FILE_NAME = "MavlADSDK_sp";
    public static final int ONE_DAY = 1000 * 60 * 60 * 24;

    /**
     * @param adFormat      广告格式
     */
    public static void logImpressionRevenue(String adUnitId, String adFormat, String adNetwork, AdValue adValue) {
        // The bundle always labels the currency as USD; the AdValue currency code appears only in
        // the log line below.
        Bundle bundle = new Bundle();
        bundle.putDouble("value", adValue.getValueMicros() / AD_UNIT_VALUE);
        bundle.putString("currency", "USD");
        bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
        bundle.putString("adNetwork", adNetwork);
        bundle.putString("placement_id", adUnitId);
        bundle.putString("ad_format", adFormat);
        final OnPaidEventCallback callback = AdSdkManager.getInstance().getOnPaidEventCallback();
        // Daily totals and threshold events are recorded only when a callback is registered, since
        // every event goes out through it.
        if (callback != null) {
            callback.onPaidEvent(AD_IMPRESSION_REVENUE, bundle);
            recorderIaaValue(AdSdkManager.getInstance().getContext(), adValue.getValueMicros(), callback);
        }
        AdSdkLog.d("GoogleAds", String.format(Locale.ENGLISH,
                "zzz Paid event of value %d in currency %s of precision %s%n" + " from ad network %s.",
                adValue.getValueMicros(),
                adValue.getCurrencyCode(),
                adValue.getPrecisionType(),
                adNetwork));
    }

    /**
     * Adds one impression's micros to today's total and stores it, checks LTV thresholds against
     * the new total, then feeds the cent accumulator with the single impression amount.
     */
    private static void recorderIaaValue(Context context, long iaaValue, OnPaidEventCallback callback) {
        long currentDayIaaValue = getLong(context, PREF_IAA_VALUE, 0);
        AdSdkLog.d("GoogleAds", " currentDayIaaValue " + currentDayIaaValue + " iaaValue " + iaaValue);

        // isSameDay must run before the sum because on a new day it stores the new day marker;
        // here the old total is then discarded and the threshold flags removed so each tier can
        // fire again.
        boolean isSameDay = isSameDay(context);
        long targetIaaValue;
        if (!isSameDay) {
            targetIaaValue = iaaValue;
            saveIaaValueLtv(context, null);
        } else {
            // Saturating add: if the sum would pass Long.MAX_VALUE, the total is pinned there
            // instead of wrapping negative.
            if (Long.MAX_VALUE - currentDayIaaValue >= iaaValue)
                targetIaaValue = currentDayIaaValue + iaaValue;
            else
                targetIaaValue = Long.MAX_VALUE;
        }
        AdSdkLog.d("GoogleAds", " targetIaaValue " + (targetIaaValue / AD_UNIT_VALUE));
        saveLong(context, PREF_IAA_VALUE, targetIaaValue);
        logLtvValue(context, callback, targetIaaValue);
        //TAICHI有效投放统计
        LogTaichiTroasValue(context, callback, iaaValue);

    }

    /**
     * Accumulates small amounts until at least 0.01 is pending, then reports the whole pending sum
     * and resets it to zero; e.g. four impressions of 3000 micros give 0.003, 0.006, 0.009 and
     * 0.012, so the fourth reports 0.012.
     */
    private static void LogTaichiTroasValue(Context context, OnPaidEventCallback callback, long iaaValue) {
        float cacheValue = 0;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        cacheValue = sp.getFloat(PREF_TaichiTroasCache, 0);
        cacheValue += iaaValue / AD_UNIT_VALUE;
        if (cacheValue >= 0.01) {
            LogTaichiTroasFirebaseAdRevenueEvent(callback, cacheValue);
            sp.edit().putFloat(PREF_TaichiTroasCache, 0).apply();
        } else {
            sp.edit().putFloat(PREF_TaichiTroasCache, cacheValue).apply();
        }

    }

    private static void LogTaichiTroasFirebaseAdRevenueEvent(OnPaidEventCallback callback, float value) {
        Bundle params = new Bundle();
        params.putDouble("value", value);
        params.putString("currency", "USD");
        callback.onPaidEvent(TOTAL_ADS_REVENUE_001, params);
    }

    /**
     * Fires each of the four tier events at most once per day, when the running micro total first
     * exceeds that tier's threshold given in currency units.
     */
    private static void logLtvValue(Context context, OnPaidEventCallback callback, long totalAds) {
        double[] topValuesConfig = callback.getTopValuesConfig();
        double s_ad_top10percent;
        double s_ad_top20percent;
        double s_ad_top30percent;
        double s_ad_top40percent;
        // Config order is top10, top20, top30, top40; a null array or one with fewer than four
        // entries falls back to 0.4, 0.3, 0.2 and 0.1.
        if (topValuesConfig != null && topValuesConfig.length >= 4) {
            s_ad_top10percent = topValuesConfig[0];
            s_ad_top20percent = topValuesConfig[1];
            s_ad_top30percent = topValuesConfig[2];
            s_ad_top40percent = topValuesConfig[3];
        } else {
            s_ad_top10percent = 0.4;
            s_ad_top20percent = 0.3;
            s_ad_top30percent = 0.2;
            s_ad_top40percent = 0.1;
        }
        // Returns before loading flags, since a non-positive total cannot exceed any positive
        // threshold.
        if (totalAds <= 0) {
            return;
        }

        IaaValueLtv iaaValueLtv = getIaaValueLtv(context);
        Bundle params = new Bundle();
        params.putDouble(S_USER_REVENUE, totalAds / AD_UNIT_VALUE);
        // A threshold of 0 disables its tier. Example with the defaults: a total of 250000 micros
        // (0.25) exceeds 0.1 and 0.2, so TOP40 then TOP30 fire, each flag is cleared and saved,
        // and TOP20 fires on a later call once the total passes 300000.
        if (s_ad_top40percent != 0 && totalAds > (s_ad_top40percent * AD_UNIT_VALUE) && iaaValueLtv.isTop40()) {
            callback.onPaidEvent(S_TOP40, params);
            iaaValueLtv.setTop40(false);
            saveIaaValueLtv(context, iaaValueLtv);
        }
        if (s_ad_top30percent != 0 && totalAds > (s_ad_top30percent * AD_UNIT_VALUE) && iaaValueLtv.isTop30()) {
            callback.onPaidEvent(S_TOP30, params);
            iaaValueLtv.setTop30(false);
            saveIaaValueLtv(context, iaaValueLtv);
        }
        if (s_ad_top20percent != 0 && totalAds > (s_ad_top20percent * AD_UNIT_VALUE) && iaaValueLtv.isTop20()) {
            callback.onPaidEvent(S_TOP20, params);
            iaaValueLtv.setTop20(false);
            saveIaaValueLtv(context, iaaValueLtv);
        }
        if (s_ad_top10percent != 0 && totalAds > (s_ad_top10percent * AD_UNIT_VALUE) && iaaValueLtv.isTop10()) {
            callback.onPaidEvent(S_TOP10, params);
            iaaValueLtv.setTop10(false);
            saveIaaValueLtv(context, iaaValueLtv);
        }
    }

    /**
     * Missing, empty or unparsable stored JSON all yield a fresh instance with every tier pending.
     */
    private static IaaValueLtv getIaaValueLtv(Context context) {
        try {
            String iaaValueLtv = getString(context, PREF_IAA_LTV_VALUE, "");
            Gson gson = new Gson();
            IaaValueLtv ltv = gson.fromJson(iaaValueLtv, IaaValueLtv.class);
            return ltv != null ? ltv : new IaaValueLtv();
        } catch (Exception e) {
            return new IaaValueLtv();
        }
    }

    /**
     * Compares the local calendar dates of the stored timestamp and now by formatting both as
     * yyyy-MM-dd. The very first call stores now and counts as the same day. A date change stores
     * now and returns false, and a parse error returns false without storing.
     */
    private static boolean isSameDay(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        long long_iaa_last_time = getLong(context, PREF_IAA_LAST_TIME, -1);
        if (long_iaa_last_time == -1) {
            saveLong(context, PREF_IAA_LAST_TIME, currentTimeMillis);
            return true;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date_d = format.parse(format.format(new Date(long_iaa_last_time)));
            Calendar cl = Calendar.getInstance();
            cl.setTime(date_d);

            Date date_n = format.parse(format.format(new Date()));
            Calendar cl2 = Calendar.getInstance();
            cl2.setTime(date_n);

            if (cl2.get(Calendar.YEAR) == cl.get(Calendar.YEAR) && cl2.get(Calendar.MONTH) == cl.get(Calendar.MONTH) && cl2.get(Calendar.DAY_OF_MONTH) == cl.get(Calendar.DAY_OF_MONTH)) {
                return true;
            } else {
                saveLong(context, PREF_IAA_LAST_TIME, currentTimeMillis);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Passing null removes the key, which getIaaValueLtv then reads back as all tiers pending.
     */
    private static void saveIaaValueLtv(Context context, IaaValueLtv ltv) {
        if (ltv != null) {
            Gson gson = new Gson();
            String json = gson.toJson(ltv);
            saveString(context, PREF_IAA_LTV_VALUE, json);
        } else {
            remove(context, PREF_IAA_LTV_VALUE);
        }
    }

    /**
     * These helpers all use the private FILE_NAME file; apply() writes to disk asynchronously
     * while the in-memory values update at once.
     */
    private static void saveLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    private static void saveString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static String getString(Context context, String key, String defaultVaule) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultVaule);
    }

    private static void remove(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

}
