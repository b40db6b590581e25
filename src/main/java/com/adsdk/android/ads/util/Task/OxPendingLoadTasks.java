/*
 * Queues ad preload requests so they can be replayed later in one batch. addTask wraps a format,
 * count and ad unit in a PendingPreloadTask and appends it while holding the list's lock.
 * executePendingTasks, which start also reaches, runs every queued task in insertion order under
 * the same lock and then empties the list. A task added from another thread during a flush waits
 * for the lock and runs in the next flush. Each task forwards to the singleton manager for its
 * format.
 */
package com.adsdk.android.ads.util.Task;

import com.adsdk.android.ads.banner.OxBannerAdManager;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.interstitial.OxInterstitialAdManager;
import com.adsdk.android.ads.mrec.OxMrecAdManager;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.openads.OxOpenAdsManager;
import com.adsdk.android.ads.rewarded.OxRewardAdManager;
import com.adsdk.android.ads.util.AdSdkLog;

import java.util.ArrayList;
import java.util.List;

public class OxPendingLoadTasks {

    /**
     * The list is public and is also the lock object, so any outside access should synchronize on
     * it.
     */
    public final List<PendingLoadTask> tasks;

    public OxPendingLoadTasks() {
        tasks = new ArrayList<>();
    }

    /**
     * adNum is stored as the task's priority and later passed as the first argument to the
     * manager's preload.
     */
    public void addTask(final AdFormat adFormat, final int adNum, final String adUnit) {
        synchronized (tasks) {
            tasks.add(new PendingPreloadTask(adFormat, adNum, adUnit));
        }
    }

    public void executePendingTasks() {
        // The size is read before the lock is taken, so the logged count can differ from what
        // actually runs.
        AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks tasks size: " + tasks.size());
        synchronized (tasks) {
            AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks in executePendingTasks");
            for (PendingLoadTask task : tasks) {
                AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks in executePendingTasks execute");
                task.execute();
            }
            // If any execute throws, this clear is skipped and every task stays queued, including
            // ones that already ran, so they run again on the next flush.
            tasks.clear();
        }
    }

    /**
     * Runs the queued preloads; SdkInitializer calls it once the adapters are started.
     */
    public void start() {
        executePendingTasks();
    }

    /**
     * Tags the kind of pending work; only PRELOAD is created here.
     */
    public enum LoadingType {
        LOAD,
        PRELOAD
    }

    /**
     * Holds the target format and ad unit, and dispatches to the matching manager when executed.
     */
    public static class PendingPreloadTask extends PendingLoadTask {

        public final AdFormat adFormat;
        public final String adUnitId;

        public PendingPreloadTask(final AdFormat adFormat, final int priority, final String adUnitId) {
            super(LoadingType.PRELOAD, priority);
            this.adFormat = adFormat;
            this.adUnitId = adUnitId;
        }

        @Override
        public void execute() {
            super.execute();
            AdSdkLog.d("OxPendingLoadTasks", "PendingPreloadTask in");
            // Switching on a null adFormat throws NullPointerException; a format without a case
            // only logs.
            switch (adFormat) {
                case NATIVE:
                    AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks in native");
                    OxNativeAdManager.getInstance().preload(priority, adUnitId);
                    break;
                case BANNER:
                    AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks in banner");
                    OxBannerAdManager.getInstance().preload(priority, adUnitId);
                    break;
                case MREC:
                    AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks in mrec");
                    OxMrecAdManager.getInstance().preload(priority, adUnitId);
                    break;
                case INTERSTITIAL:
                    AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks in interstitial");
                    OxInterstitialAdManager.getInstance().preload(priority, adUnitId);
                    break;
                case REWARDED:
                    AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks in video");
                    OxRewardAdManager.getInstance().preload(priority, adUnitId);
                    break;
                case OPEN_ADS:
                    AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks in openAds");
                    OxOpenAdsManager.getInstance().preload(priority, adUnitId);
                    break;
            }
            AdSdkLog.i("OxPendingLoadTasks", "OxPendingLoadTasks out");
        }
    }

    /**
     * Base for queued work, carrying its loading type and the priority handed to the ad managers.
     */
    public abstract static class PendingLoadTask {

        public LoadingType loadingType;
        public int priority;

        public PendingLoadTask(LoadingType loadingType, int priority) {
            this.loadingType = loadingType;
            this.priority = priority;
        }

        /**
         * A no-op by default; subclasses call it first and then do the real work.
         */
        public void execute() {

        }
    }
}
