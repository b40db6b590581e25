/*
 * Decides which ad classes to leave out of a native ad request, based on how recently and how
 * often each network has loaded for one ad slot. Load times and counts are kept as strings in
 * mSaveContentMap, keyed by network name plus a time or count suffix. The map is persisted as one
 * comma-and-colon string under mAdId in SharedPreferences. Callers record loads with recordLoad
 * and call prepareLoadAd before a request, so pacing and count limits add excluded classes to the
 * builder. They call saveData to persist, and counts reset once the last load falls before the
 * start of the day.
 */
package com.mopub.common;

import android.content.SharedPreferences;

import com.ixbenex.common.AppUtil;
import com.ixbenex.common.AudienceTracker;
import com.mopub.nativeads.MoPubNativeAd;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 广告播放策略
 */

public class AdPolicy {
    // 键和值之间用冒号连接，条目之间用逗号连接。
    private static final String TYPE_SPLIT = ",";
    private static final String VALUE_SPLIT = ":";
    /**
     * SharedPreferences key whose single string value holds the whole serialized mSaveContentMap.
     */
    private final String mAdId;
    /**
     * Minimum gaps between loads for each ad type, compared against differences of
     * System.currentTimeMillis and so in milliseconds; zero or less turns the check off.
     */
    private int mNMinInterval = 0;
    private int mBMinInterval = 0;
    private int mIMinInterval = 0;
    private int mRMinInterval = 0;
    /**
     * Per-type daily load limits; zero or less turns the limit off, and a network is excluded only
     * once its count exceeds the limit, so with a limit of 3 a count of 3 passes and a count of 4
     * is excluded.
     */
    private int mNMaxCount = 0;
    private int mBMaxCount = 0;
    private int mIMaxCount = 0;
    private int mRMaxCount = 0;
    /**
     * Maps keys built by getLoadTimeKey and getLoadCountKey to decimal strings; changes stay in
     * memory until saveData writes them.
     */
    private Map<String, String> mSaveContentMap = new HashMap<>(15);
    /**
     * Held weakly; when the preferences object is gone, prepareLoadAd, recordLoad and saveData
     * return without doing anything.
     */
    private WeakReference<SharedPreferences> mWeakReference;

    public AdPolicy(final String adKey, final boolean needPreload) {
        this.mAdId = adKey;
        // With needPreload false no preferences are set, so setSp must be called before
        // prepareLoadAd, recordLoad or saveData, which read mWeakReference directly.
        if (needPreload) {
            mWeakReference = new WeakReference<>(AudienceTracker.TrackerProvider.getInstance().getSharedPreferences());
            updateContentMap(mWeakReference.get());
        }
    }

    public AdPolicy(String adKey) {
        this(adKey, true);
    }

    /**
     * Replaces the preferences and merges their stored entries into the map, overwriting in-memory
     * values under the same keys.
     */
    public void setSp(SharedPreferences sharedPreferences) {
        mWeakReference = new WeakReference<>(sharedPreferences);
        updateContentMap(mWeakReference.get());
    }

    public int getNMinInterval() {
        return mNMinInterval;
    }

    public void setNMinInterval(final int nMinInterval) {
        mNMinInterval = nMinInterval;
    }

    public int getBMinInterval() {
        return mBMinInterval;
    }

    public void setBMinInterval(final int bMinInterval) {
        mBMinInterval = bMinInterval;
    }

    public int getIMinInterval() {
        return mIMinInterval;
    }

    public void setIMinInterval(final int iMinInterval) {
        mIMinInterval = iMinInterval;
    }

    public int getRMinInterval() {
        return mRMinInterval;
    }

    public void setRMinInterval(final int rMinInterval) {
        mRMinInterval = rMinInterval;
    }

    public int getNMaxCount() {
        return mNMaxCount;
    }

    public void setNMaxCount(final int nMaxCount) {
        mNMaxCount = nMaxCount;
    }

    public int getBMaxCount() {
        return mBMaxCount;
    }

    public void setBMaxCount(final int bMaxCount) {
        mBMaxCount = bMaxCount;
    }

    public int getIMaxCount() {
        return mIMaxCount;
    }

    public void setIMaxCount(final int iMaxCount) {
        mIMaxCount = iMaxCount;
    }

    public int getRMaxCount() {
        return mRMaxCount;
    }

    public void setRMaxCount(final int rMaxCount) {
        mRMaxCount = rMaxCount;
    }

    public void prepareLoadAd(MoPubNativeAd.Builder builder) {
        final SharedPreferences sp = mWeakReference.get();
        if (sp == null) {
            return;
        }

        // Both passes only add exclusions to the builder, so a network can be excluded by either
        // one.
        preparePacing(sp, builder);

        prepareCount(sp, builder);
    }

    private void preparePacing(SharedPreferences sp, MoPubNativeAd.Builder builder) {
        Set<String> contentkeys = mSaveContentMap.keySet();
        final long now = System.currentTimeMillis();
        for (String key : contentkeys) {
            // Only time keys are checked here, and keys naming the third ad source are never
            // paced.
            if (!key.endsWith(DemandSourceParser.getTimeEx()) || key.contains(DemandSourceParser.ADSOURCE_ARRAY[2])) {
                continue;
            }

            long loadCacheTime = getLoadCacheTime(sp, key);

            // The first type name found in the key wins, checked in array order. Example: with an
            // interval of 60000 and the last load 30000 ms ago, 30000 < 60000, so the related
            // classes are excluded.
            if (key.contains(DemandSourceParser.ADTYPE_ARRAYS[0])) {
                if (mNMinInterval > 0 && (now - loadCacheTime) < mNMinInterval) {
                    builder.addExcludeClass(parseClasses(DemandSourceParser.getRelativeClasses(key)));
                }
            } else if (key.contains(DemandSourceParser.ADTYPE_ARRAYS[1])) {
                if (mBMinInterval > 0 && (now - loadCacheTime) < mBMinInterval) {
                    builder.addExcludeClass(parseClasses(DemandSourceParser.getRelativeClasses(key)));
                }
            } else if (key.contains(DemandSourceParser.ADTYPE_ARRAYS[2])) {
                if (mIMinInterval > 0 && (now - loadCacheTime) < mIMinInterval) {
                    builder.addExcludeClass(parseClasses(DemandSourceParser.getRelativeClasses(key)));
                }
            } else if (key.contains(DemandSourceParser.ADTYPE_ARRAYS[3])) {
                if (mRMinInterval > 0 && (now - loadCacheTime) < mRMinInterval) {
                    builder.addExcludeClass(parseClasses(DemandSourceParser.getRelativeClasses(key)));
                }
            }
        }
    }

    private void prepareCount(SharedPreferences sp, MoPubNativeAd.Builder builder) {
        Set<String> contentkeys = mSaveContentMap.keySet();
        for (String key : contentkeys) {
            // Only count keys are checked, again skipping the third ad source.
            if (!key.endsWith(DemandSourceParser.getCountEx()) || key.contains(DemandSourceParser.ADSOURCE_ARRAY[2])) {
                continue;
            }

            // Read through getLoadCacheCount, so a count whose last load is before today's start
            // reads as 0 and is reset to "0" in the map.
            int loadCacheCount = getLoadCacheCount(sp, key);

            if (key.contains(DemandSourceParser.ADTYPE_ARRAYS[0])) {
                if (mNMaxCount > 0 && loadCacheCount > mNMaxCount) {
                    builder.addExcludeClass(parseClasses(DemandSourceParser.getRelativeClasses(key)));
                }
            } else if (key.contains(DemandSourceParser.ADTYPE_ARRAYS[1])) {
                if (mBMaxCount > 0 && loadCacheCount > mBMaxCount) {
                    builder.addExcludeClass(parseClasses(DemandSourceParser.getRelativeClasses(key)));
                }
            } else if (key.contains(DemandSourceParser.ADTYPE_ARRAYS[2])) {
                if (mIMaxCount > 0 && loadCacheCount > mIMaxCount) {
                    builder.addExcludeClass(parseClasses(DemandSourceParser.getRelativeClasses(key)));
                }
            } else if (key.contains(DemandSourceParser.ADTYPE_ARRAYS[3])) {
                if (mRMaxCount > 0 && loadCacheCount > mRMaxCount) {
                    builder.addExcludeClass(parseClasses(DemandSourceParser.getRelativeClasses(key)));
                }
            }
        }
    }

    public void recordLoad(String network) {
        final SharedPreferences sp = mWeakReference.get();
        if (sp == null) {
            return;
        }

        // The count is updated before the time, so the count read still sees the previous load
        // time: the first load after the day start resets to 0 and becomes 1. With the order
        // swapped, the fresh time would keep yesterday's count alive.
        recordLoadCount(sp, network);
        recordLoadTime(network);
    }

    private void recordLoadTime(String network) {
        long now = System.currentTimeMillis();
        // Stored only in memory; saveData persists it.
        mSaveContentMap.put(getLoadTimeKey(network), String.valueOf(now));
    }

    private void recordLoadCount(SharedPreferences sp, String network) {
        String key = getLoadCountKey(network);
        int count = getLoadCacheCount(sp, key) + 1;
        mSaveContentMap.put(key, String.valueOf(count));
    }

    private long getLoadCacheTime(SharedPreferences sp, String network) {
        // A missing key triggers one merge from storage; a value that is still missing or is
        // unparseable gives time 0.
        String timeStr = mSaveContentMap.get(network);
        if (timeStr == null) {
            fillMissingFromStorage(sp);
            timeStr = mSaveContentMap.get(network);
        }
        long loadCacheTime = 0;
        if (timeStr != null) {
            loadCacheTime = getLong(timeStr);
        }

        return loadCacheTime;
    }

    /**
     * 读取计数键对应的加载次数；上次加载时间不晚于重置时间时清零并返回0
     */
    private int getLoadCacheCount(SharedPreferences sp, String network) {
        // A count with no recorded time gets time 0, which is never after the day start, so it
        // reads as 0.
        long loadCacheTime = getLoadCacheTime(sp, getTimeKeyByCountKey(network));

        int loadCacheCount = 0;
        long dayStartTime = AppUtil.getDayStartTime();
        if (loadCacheTime > dayStartTime) {
            String countStr = mSaveContentMap.get(network);
            // A reload only adds keys missing from memory; values changed since the last save
            // are kept.
            if (countStr == null) {
                fillMissingFromStorage(sp);
                countStr = mSaveContentMap.get(network);
            }

            if (countStr != null) {
                loadCacheCount = getInt(countStr);
            }
        } else {
            // Resetting here means the next recordLoadCount starts the new day from 1.
            mSaveContentMap.put(network, "0");
        }
        return loadCacheCount;
    }

    private void fillMissingFromStorage(SharedPreferences sp) {
        // The snapshot must be taken first because updateContentMap overwrites same-named keys
        // with stored values; putting it back restores the newer in-memory ones.
        Map<String, String> current = new HashMap<>(mSaveContentMap);
        updateContentMap(sp);
        mSaveContentMap.putAll(current);
    }

    private String getLoadTimeKey(String key) {
        StringBuilder builder = new StringBuilder(key).append(DemandSourceParser.getTimeEx());
        return builder.toString();
    }

    private String getLoadCountKey(String key) {
        StringBuilder builder = new StringBuilder(key).append(DemandSourceParser.getCountEx());
        return builder.toString();
    }

    // 去掉计数键的最后一个字符，再拼上时间后缀
    private String getTimeKeyByCountKey(String key) {
        // The result matches getLoadTimeKey for the same network only when getCountEx returns a
        // single character.
        return key.substring(0, key.length() - 1) + DemandSourceParser.getTimeEx();
    }

    private Set<String> parseClasses(String relativeClasses) {
        Set<String> classSet = new HashSet<>(8);
        if (relativeClasses != null) {
            // Only the whole string is trimmed, not each part; an empty string yields a set
            // holding one empty entry, and null yields an empty set.
            Collections.addAll(classSet, relativeClasses.trim().split(TYPE_SPLIT));
        }
        return classSet;
    }

    private long getLong(final String timeStr) {
        long time = 0;
        if (timeStr != null) {
            try {
                // Unparseable text falls back to 0, as it does in getInt below.
                time = Long.parseLong(timeStr);
            } catch (NumberFormatException e){
            }
        }
        return time;
    }

    private int getInt(final String timeStr) {
        int time = 0;
        if (timeStr != null) {
            try {
                time = Integer.parseInt(timeStr);
            } catch (NumberFormatException e){
            }
        }
        return time;
    }

    private void updateContentMap(SharedPreferences sp) {
        // Entries are read as key:value pairs between commas; a pair with no colon or with more
        // than one colon is skipped, and the trailing comma left by saveData yields no empty
        // entry. Example: "k1:5,k2:7," puts k1=5 and k2=7.
        String s = sp.getString(mAdId, "");
        if (s != null) {
            String[] contentArray = s.split(TYPE_SPLIT);
            for (String maps : contentArray) {
                String[] keyValue = maps.trim().split(VALUE_SPLIT);
                if (keyValue.length == 2) {
                    mSaveContentMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
    }

    public void saveData() {
        final SharedPreferences sp = mWeakReference.get();
        if (sp == null) {
            return;
        }

        // With an empty map nothing is written, so an earlier stored string is left as it was.
        if (mSaveContentMap.size() == 0) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : mSaveContentMap.keySet()) {
            stringBuilder.append(key).append(VALUE_SPLIT).append(mSaveContentMap.get(key)).append(
                    TYPE_SPLIT);
        }
        // The whole map replaces the stored string; apply commits to memory at once and writes to
        // disk asynchronously.
        editor.putString(mAdId, stringBuilder.toString()).apply();
    }

    @Override
    public String toString() {
        return "AdPolicy{" +
                "mAdId='" + mAdId + '\'' +
                ", mNMinInterval=" + mNMinInterval +
                ", mBMinInterval=" + mBMinInterval +
                ", mIMinInterval=" + mIMinInterval +
                ", mRMinInterval=" + mRMinInterval +
                ", mNMaxCount=" + mNMaxCount +
                ", mBMaxCount=" + mBMaxCount +
                ", mIMaxCount=" + mIMaxCount +
                ", mRMaxCount=" + mRMaxCount +
                ", mSaveContentMap=" + mSaveContentMap +
                ", mWeakReference=" + mWeakReference +
                '}';
    }
}
