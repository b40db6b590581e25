/*
 * Decides whether an ad source may load again, using a per-source load time and load count held as
 * decimal strings in an in-memory map and mirrored to SharedPreferences, and reports request,
 * shown, impression and click events. filterAdLimitation turns the interval, cap and weight
 * settings into a time check and a count check against the stored values. recordTierLoad updates
 * only the map; onTierLoaded and onTierLoadFailed later flush the whole map to preferences through
 * saveData. All static entry points share one lazily created instance, so its map and weak
 * preferences reference are shared state. The event methods are stateless and only forward a
 * source id and type to EventReporter.
 */
package com.mopub.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixbenex.common.AudienceTracker;
import com.ixbenex.common.Clock;
import com.ixbenex.common.DebugLog;
import com.ixbenex.common.EventReporter;
import com.ixbenex.common.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static entry points fetch the single instance through getInstance, so every instance method
 * works on the same map.
 */
public class TierLoadHelper {

    private static final String TAG = TierLoadHelper.class.getSimpleName();

    public static final String ADTYPE[] = new String[]{
            "n","b","i","r"
    };

    /**
     * Suffixes appended to a source key: index 0 forms the load-time key and index 1 the
     * load-count key. getTimeKeyByCountKey relies on each suffix being exactly one character.
     */
    private static final String CONFIG_EX[] = {"t","c"};

    /**
     * Fully qualified class names that isMopubSource compares by exact string equality.
     */
    private static final String MOPUB_CLASS[] = {
            "com.mopub.nativeads.MoPubCustomEventNative",
            "com.mopub.nativeads.MoPubCustomEventVideoNative",
            "com.mopub.mobileads.HtmlBanner",
            "com.mopub.mobileads.HtmlInterstitial",
            "com.mopub.mobileads.VastVideoInterstitial",
            "com.mopub.mobileads.RewardedVastVideoInterstitial",
            "com.mopub.mraid.MraidBanner",
            "com.mopub.mraid.MraidInterstitial",

    };

    /**
     * The order matters, because getDemandAdId returns the value of the first key that is present.
     */
    private static final String S_AD_ID_KEYS[] =
            new String[]{"placement_id","adUnitID","adunit"};


    private static  final  String KEY_EXTRA_AD_UNIT_ID = "adunit";

    // configs of file
    private WeakReference<SharedPreferences> mWeakReference = null;
    /**
     * Holds load times (epoch milliseconds) and counts as strings, keyed by source key plus
     * suffix. Entries are only added or overwritten, never removed, so saveData rewrites all of
     * them each time.
     */
    private Map<String,String> mSaveContentMap = new HashMap<String,String>(15);

    /**
     * Durations in milliseconds; ONE_DAY works out to 86,400,000.
     */
    private static final int ONE_SECOND = 1000;
    private static final int ONE_MIN = 60 * ONE_SECOND;
    private static final int ONE_HOUR = 60 * ONE_MIN;
    private static final int ONE_DAY= 24 * ONE_HOUR;

    public static TierLoadHelper getInstance(){
        return SingletonHelp.instance;
    }

    TierLoadHelper(){
        this(true);
    }

    /**
     * Passing false leaves mWeakReference null; the no-arg constructor used by the singleton
     * passes true.
     */
    TierLoadHelper(boolean isUseFile) {
        if(isUseFile) {
            // The preferences are held weakly; once they are collected, reads use the map alone
            // and saveData writes nothing.
            mWeakReference = new WeakReference<SharedPreferences>(
                    AudienceTracker.TrackerProvider.get().getPreferences());
        }
    }

    public static void recordTierLoadedEvent(String tierId,String type){
    }

    /**
     * tierId and type are not used; the whole map is flushed, not just this source's entries.
     */
    public static void onTierLoaded(String tierId, String type) {
        TierLoadHelper tierLoadHelper = TierLoadHelper.getInstance();
        if (tierLoadHelper != null){
            tierLoadHelper.saveData();
        }
    }

    private static final  String EVENT_LOADED = "ad_loaded_unit";
    private static final  String EVENT_SHOWN = "ad_shown_unit";
    private static final  String EVENT_IMPRESSION = "ad_impression_unit";
    private static final  String EVENT_CLICK = "ad_click_unit";
    private static final  String EVENT_REQUEST = "ad_request_unit";

    private static final  String BUNDLE_SOURCE_ID = "sid";
    private static final  String BUNDLE_TYPE = "stype";
    private static final  String ADUNIT_ID_KEY = "adUnitID";
    private static final String PLACEMENT_ID_KEY = "placement_id";



    /**
     * impression reporting is off by default
     */
    public static void onTierImpression(String tierId, String type) {
        // With support false nothing is reported, so this overload does nothing unless the
        // three-argument form is called with true.
        onTierImpression(tierId,type,false);
    }

    /**
     * tracing ad impression event
     */
    public static void onTierImpression(String tierId, String type, boolean support) {
        if (support) {
            recordTierImpressionEvent(tierId, type);
        }
    }

    /**
     * click reporting is off by default
     */
    public static void onTierClick(String tierId, String type) {
        onTierClick(tierId,type,false);
    }

    /**
     * tracing ad click event
     */
    public static void onTierClick(String tierId, String type, boolean support) {
        if (support) {
            recordTierClickEvent(tierId, type);
        }
    }

    public static void onTierLoadFailed(String tierId, String type) {
        TierLoadHelper tierLoadHelper = TierLoadHelper.getInstance();
        if (tierLoadHelper != null) {
            tierLoadHelper.saveData();
        }
    }

    /**
     * Returns true when a load is allowed. Example: interval 2 and cap 4 give getInterval(2, 4) =
     * 7,200,000 / 4 = 1,800,000 ms, so the time check passes only if more than 30 minutes have
     * passed since the last recorded load. Without an instance the method returns true.
     */
    public static boolean filterAdLimitation(
            String adId,
            String type,
            Object weight,
            Object interval,
            Object cap) {
        TierLoadHelper tierLoadHelper = TierLoadHelper.getInstance();
        if (tierLoadHelper != null) {
            long loadInterval = 0;
            // The interval and cap are both needed; if either is missing, loadInterval stays 0 and
            // the time check is skipped.
            if (interval != null && cap != null) {
                // String.valueOf accepts an Integer, Long or String setting; a non-numeric value
                // parses to 0, and getInterval turns an id of 0 into no time limit.
                int clazzId = TierLoadHelper.getInt(String.valueOf(interval));
                int capInt = TierLoadHelper.getInt(String.valueOf(cap));
                loadInterval = TierLoadHelper.getInterval(clazzId, capInt);
            }
            boolean canLoadByTime = true;
            if (loadInterval > 0) {
                String adKey = buildSourceKey(adId, type);
                long lastLoadTime =  tierLoadHelper.getLoadCacheTime(getLoadTimeKey(adKey));
                // A source that has never been recorded has a last load time of 0, so the
                // difference is the full current epoch time and passes any interval.
                canLoadByTime = (System.currentTimeMillis() - lastLoadTime) > loadInterval;
            }

            boolean canLoad = true;
            int maxWeight = 0;
            if (weight != null && canLoadByTime) {
                maxWeight = TierLoadHelper.getInt(String.valueOf(weight));
                int weightCount = tierLoadHelper.getLoadCacheCount(TierLoadHelper.getLoadCountKey(TierLoadHelper.buildSourceKey(adId, type)));
                // The comparison is strict: with weight 3, a stored count of 3 still allows the
                // load and only 4 or more blocks it.
                if (weightCount > maxWeight) {
                    canLoad = false;
                }
            } else {
                // Reached when weight is null or the time check already failed, so the result is
                // just the time check.
                canLoad = canLoadByTime;
            }
            return canLoad;
        }
        return true;
    }

    /**
     * Changes only the in-memory map; the values reach preferences at the next onTierLoaded or
     * onTierLoadFailed.
     */
    public static void recordTierLoad(String tierId,String type){
        TierLoadHelper tierLoadHelper = TierLoadHelper.getInstance();
        if (tierLoadHelper != null){
            tierLoadHelper.recordLoadTime(buildSourceKey(tierId, type));
            tierLoadHelper.recordLoadCount(buildSourceKey(tierId, type));
        }
    }

    private void recordLoadTime(String tierIdKey){

        long now = System.currentTimeMillis();
        String timeKey = getLoadTimeKey(tierIdKey);
        // The value comes from System.currentTimeMillis, the same clock that filterAdLimitation
        // subtracts from.
        mSaveContentMap.put(timeKey,String.valueOf(now));
    }

    private void recordLoadCount(String tierIdKey){
        String countKey = getLoadCountKey(tierIdKey);
        // getLoadCacheCount may first reset the entry to "0", in which case the stored count
        // becomes 1.
        int weightCount = getLoadCacheCount(countKey);
        mSaveContentMap.put(countKey,String.valueOf(weightCount + 1));
    }

    /**
     * The in-memory entry takes precedence: a non-empty stored value is copied into the map only
     * when the map has no entry yet. A missing or unparsable value yields 0, which makes any positive interval
     * look elapsed.
     */
    private long getLoadCacheTime(String key){
        String cacheTimeStr = null;
        SharedPreferences sharedPreferences = mWeakReference.get();
        if(sharedPreferences != null) {
            // The "" default counts as absent through isEmpty, so it never reaches the map.
            cacheTimeStr = sharedPreferences.getString(key, "");
            if (!isEmpty(cacheTimeStr) && !mSaveContentMap.containsKey(key)) {
                mSaveContentMap.put(key,cacheTimeStr);
            }
        }
        cacheTimeStr = mSaveContentMap.get(key);
        if(cacheTimeStr == null) {
            cacheTimeStr = mSaveContentMap.get(key);
        }
        return cacheTimeStr !=null ? getLong(cacheTimeStr) : 0;
    }

    // the count is only valid while its load time is newer than Clock.now(); otherwise it is reset
    private int getLoadCacheCount(String key){
        // Example: buildSourceKey("u1", "x") gives "u1x", its count key is "u1xc" and the derived
        // time key is "u1xt".
        String timeKey = getTimeKeyByCountKey(key);
        String cacheCountStr = null;
        long lastLoadTime = getLoadCacheTime(timeKey);
        long now = Clock.now();
        if(lastLoadTime > now){
            SharedPreferences sharedPreferences = mWeakReference.get();
            if(sharedPreferences != null) {
                cacheCountStr = sharedPreferences.getString(key, "");
                if (!isEmpty(cacheCountStr)) {
                    // Unlike getLoadCacheTime, a non-empty stored count here overwrites any
                    // in-memory value.
                    mSaveContentMap.put(key,cacheCountStr);
                }
            }
            cacheCountStr = mSaveContentMap.get(key);
            if(cacheCountStr == null) {
                cacheCountStr = mSaveContentMap.get(key);
            }
        }else{
            // The reset lives in the map, so the next saveData also writes "0" to preferences.
            mSaveContentMap.put(key,"0");
        }

        return cacheCountStr !=null ? getInt(cacheCountStr):0;
    }

    private static String buildSourceKey(String tierId,String type){
        // The tier id and type are joined with no separator, for example "u1" and "x" give "u1x".
        StringBuilder stringBuilder = new StringBuilder(tierId);
        stringBuilder.append(type);
        return  stringBuilder.toString();
    }

    private static String getLoadTimeKey(String key){
        StringBuilder stringBuilder = new StringBuilder(key);
        stringBuilder.append(CONFIG_EX[0]);
        return  stringBuilder.toString();
    }

    private static String getLoadCountKey(String key){
        StringBuilder stringBuilder = new StringBuilder(key);
        stringBuilder.append(CONFIG_EX[1]);
        return  stringBuilder.toString();
    }

    private static String getTimeKeyByCountKey(String key){
        // The last character, the one-character count suffix, is dropped and the time suffix is
        // appended in its place.
        int timeKeyLength = key.length()-1;
        StringBuilder keyBuilder = new StringBuilder(key.substring(0,timeKeyLength));
        keyBuilder.append(CONFIG_EX[0]);
        return  keyBuilder.toString();
    }

    /**
     * Writes every map entry through one editor; apply() updates the in-memory preferences at once
     * and writes to disk in the background. The method returns early if the preferences were
     * collected or the map is empty.
     */
    private void saveData(){
        SharedPreferences sharedPreferences = mWeakReference.get();
        if(sharedPreferences == null){
            return;
        }
        int dataLength = mSaveContentMap.size();
        if(dataLength == 0){
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> keySet =mSaveContentMap.keySet();
        for(String key:keySet){
            editor.putString(key, mSaveContentMap.get(key));
        }
        editor.apply();
    }

    /**
     * reporting ad request event
     */
    public static void recordTierRequestEvent(String tierId, String type) {
        // Any exception is logged and swallowed, so a failed report never reaches the caller; the
        // other three record methods follow the same pattern.
        try {
            DebugLog.log("recordTierRequestEvent "+" tierId " + tierId + " type " + type);
            Context context = ServiceLocator.ServiceLocatorProvider.get().context;
            Map<String, String> map = new HashMap<>();
            // All four events send the same "sid" and "stype" payload and differ only in the event
            // name.
            map.put(BUNDLE_SOURCE_ID, tierId);
            map.put(BUNDLE_TYPE, type);
            EventReporter.report(context, EVENT_REQUEST, map);
        } catch (Exception exception) {
            Log.w(TAG," recordTierRequestEvent "+exception.getMessage());
        }
    }

    /**
     * reporting ad shown event
     */
    public static void recordTierShownEvent(String tierId, String type) {
        try {
            DebugLog.log("recordTierShowEvent "+" tierId " + tierId + " type " + type);
            Context context = ServiceLocator.ServiceLocatorProvider.get().context;
            Map<String, String> map = new HashMap<>();
            map.put(BUNDLE_SOURCE_ID, tierId);
            map.put(BUNDLE_TYPE, type);
            EventReporter.report(context, EVENT_SHOWN, map);
        } catch (Exception exception) {
            Log.w(TAG," recordTierShowEvent "+exception.getMessage());
        }
    }

    /**
     * reporting ad impression event
     */
    public static void recordTierImpressionEvent(String tierId, String type) {
        try {
            DebugLog.log("recordTierImpressionEvent "+" tierId " + tierId + " type " + type);
            Context context = ServiceLocator.ServiceLocatorProvider.get().context;
            Map<String, String> map = new HashMap<>();
            map.put(BUNDLE_SOURCE_ID, tierId);
            map.put(BUNDLE_TYPE, type);
            EventReporter.report(context, EVENT_IMPRESSION, map);
        } catch (Exception exception) {
            Log.w(TAG," recordTierImpressionEvent "+exception.getMessage());
        }
    }

    /**
     * reporting ad click event
     */
    public static void recordTierClickEvent(String tierId, String type) {
        try {
            DebugLog.log("recordTierClickEvent "+" tierId " + tierId + " type " + type);
            Context context = ServiceLocator.ServiceLocatorProvider.get().context;
            Map<String, String> map = new HashMap<>();
            map.put(BUNDLE_SOURCE_ID, tierId);
            map.put(BUNDLE_TYPE, type);
            EventReporter.report(context, EVENT_CLICK, map);
        } catch (Exception exception) {
            Log.w(TAG," recordTierClickEvent "+exception.getMessage());
        }
    }

    /**
     * A null or unparsable string yields 0 rather than an exception.
     */
    private static long getLong(String sValue) {
        long value = 0;
        if(sValue != null) {
            try {
                value = Long.parseLong(sValue);
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    /**
     * Parsing is strict integer parsing, so "1.5" or "" yields 0.
     */
    private static int getInt(String sValue) {
        int value = 0;
        if (sValue != null) {
            try {
                value = Integer.parseInt(sValue);
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    // the time unit is picked and scaled by clazzId, then divided by cap
    private static int getInterval(int clazzId,int cap){

        int interval = 0;
        // Id 1 gives 60,000 ms, id 2 gives 7,200,000 ms and id 3 gives three days; any other id
        // leaves 0, which means no time limit. Example: (1, 3) returns 20,000 ms.
        switch (clazzId){
            case 1:{
                interval = clazzId * ONE_MIN;
                break;
            }
            case 2:{
                interval = clazzId * ONE_HOUR;
                break;
            }
            case 3:{
                // With ONE_DAY as defined, 3 * ONE_DAY is 259200000, which still fits in an int.
                interval = clazzId * ONE_DAY;
                break;
            }
            default:
                break;
        }
        // A zero interval returns before the division, so unknown ids never reach the cap.
        if(interval <= 0){
            return 0;
        }
        return  interval/cap;

    }

    /**
     * Holder idiom: the instance is created when SingletonHelp is first loaded, and JVM class
     * initialization runs that only once, even across threads.
     */
    static class SingletonHelp{
        static TierLoadHelper instance = new TierLoadHelper();
        private SingletonHelp(){
        }
    }

    private static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }


    /**
     * Looks up placement_id, then adUnitID, then adunit. Because it tests with containsKey, a key
     * mapped to null returns null; a null map or no matching key returns "".
     */
    public static String getDemandAdId(Map<String, String> keySet) {
        if (keySet != null) {
            for (String idKey : S_AD_ID_KEYS) {
                if (keySet.containsKey(idKey)) {
                    return keySet.get(idKey);
                }
            }
        }
        return "";
    }

    /**
     * The match is exact and case-sensitive; a null source returns false, because equals(null) is
     * false.
     */
    public static boolean isMopubSource(String source) {
        for (String name : MOPUB_CLASS) {
            if (name.equals(source)) {
                return true;
            }
        }
        return false;
    }
}
