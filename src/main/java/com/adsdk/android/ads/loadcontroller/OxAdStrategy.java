/*
 * Loads a requested number of ads for one loader and reports progress to a LoadCallback. startLoad
 * first counts the ads already in the loader's inventory. It then posts a task on the main thread
 * that marks the strategy RUNNING and asks the loader for the rest. Loader results come back
 * through internalListener. If the loader finishes while ads are still missing, that counts as a
 * failure, which is retried with doubling delays when reload is enabled. Each path to completion
 * goes through onLoadFinished, which returns the status to IDLE.
 */
package com.adsdk.android.ads.loadcontroller;

import app.dispatch3.DispatchRunnable;
import com.adsdk.android.ads.base.OxAdManager;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdInventory;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.DialogHelper;
import com.adsdk.core.MainThread;
import com.google.firebase.installations.p2000;

import java.util.concurrent.TimeUnit;

/**
 * Ad load strategy
 */
public class OxAdStrategy {

    public enum StrategyStatus {
        RUNNING, IDLE, DESTROYED
    }

    public final DialogHelper loader;
    public OxAdManager.LoadCallback callback;
    public boolean reloadEnabled = false;
    /**
     * True from the moment a delayed retry is posted until reloadPending runs.
     */
    public boolean reloadScheduled = false;
    /**
     * Failures counted since the last give-up; it sets the retry delay and is reset to 0 only when
     * handleLoadFailure stops retrying.
     */
    public int retryCount;
    /**
     * Ads still needed for the current request; it drops by one per onAdReceived call, and a
     * positive value when the loader finishes means the request fell short.
     */
    public int remainingCount;

    public boolean forceReload = false;
    public StrategyStatus status = StrategyStatus.IDLE;

    // Entry point used by the dispatched load task
    public static void dispatchRequestAd(OxAdStrategy strategy, int count) {
        strategy.requestAd(count);
    }

    // Entry point used by the delayed reload task
    public static void dispatchReload(OxAdStrategy strategy) {
        strategy.reloadPending();
    }

    public StrategyStatus getStatus() {
        return status;
    }

    /**
     * Why the strategy holds no ad right now, read from its state (for the show-limitation event).
     */
    public String getLimitationReason() {
        // Yields text such as "status: IDLE, retryCount: 0, reloadScheduled: false,
        // remainingCount: 2".
        return "status: " + status + ", retryCount: " + retryCount + ", reloadScheduled: "
                + reloadScheduled + ", remainingCount: " + remainingCount;
    }

    /**
     * Marking RUNNING here makes later startLoad calls fail with error 25 until onLoadFinished
     * sets IDLE again.
     */
    private void requestAd(int count) {
        this.status = StrategyStatus.RUNNING;
        loader.load(count, internalListener);
    }

    public final StrategyListener internalListener = new StrategyListener() {
        @Override
        public void onAdFinished(OxError error) {
            if (error != null) {
                AdSdkLog.d("OxAdStrategy", " onAdFinished, error Code:" + error.getCode());
            }
            // Any shortfall is handled as a failure even when error is null; only a complete load
            // reports straight to the callback.
            if (remainingCount > 0) {
                handleLoadFailure(error);
            } else {
                onLoadFinished(error);
            }
        }

        @Override
        public void onAdReceived(int adsize) {

            AdSdkLog.d("OxAdStrategy", " onAdReceived, adsize : " + adsize);
            // Decrements by one per call whatever adsize is, so each callback counts as one ad.
            remainingCount--;

            notifyAdReceived(adsize);
        }
    };

    public void notifyAdReceived(int adSize) {
        // Zero or negative sizes, such as an empty inventory seen by startLoad, are not reported.
        if (adSize <= 0) {
            return;
        }

        if (callback != null) {
            callback.onAdReceived(adSize);
        }
    }

    public OxAdStrategy(DialogHelper loader, OxAdManager.LoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    public void setCallback(OxAdManager.LoadCallback callback) {
        this.callback = callback;
        // Also registers internalListener on the loader, which the constructor does not do.
        loader.setStrategyListener(internalListener);
    }

    public void setReloadEnabled(boolean reloadEnabled) {
        this.reloadEnabled = reloadEnabled;
    }

    public void startLoad(int count) {
        AdSdkLog.d("OxAdStrategy", " startLoad, status: " + status);
        AdInventory controller = loader.getController();
        // Stocked ads count toward the request and are reported at once: asking for 3 with 1 in
        // stock reports 1 and leaves remainingCount at 2.
        remainingCount = count;
        if (controller != null) {
            int adsSize = controller.getAdsSize();
            notifyAdReceived(adsSize);
            remainingCount = count - adsSize;
            // Stock covers the whole request: error 26 is posted as an event, but the callback
            // sees a finish with no error.
            if (remainingCount <= 0) {
                AdSdkEventHelper.postAdErrorEvent(loader.getAdUnit(), OxError.createError(26));
                onLoadFinished(null);
                return;
            }
        }

        // Checked after the stock test, so a full inventory finishes even while a load is RUNNING;
        // otherwise a busy strategy is refused with error 25.
        if (getStatus() != StrategyStatus.IDLE) {
            AdSdkEventHelper.postAdErrorEvent(loader.getAdUnit(), OxError.createError(25));
            onLoadFinished(OxError.createError(25));
            return;
        }

        loadAdInternal(remainingCount);
    }

    public final void loadAdInternal(int count) {
        AdSdkLog.d("OxAdStrategy", " loadAdInternal");
        // The count is fixed when the task is posted, so retries load remainingCount as it stood
        // at that moment.
        MainThread.getInstance().runOnMain(
                new DispatchRunnable(count, 0, this));
    }

    public void onLoadFinished(OxError error) {
        String errorString = null;
        if (error != null) {
            errorString = error.getMessage();
        }
        AdSdkLog.d("OxAdStrategy", "onAdLoadFinished : " + errorString);
        // Status returns to IDLE before the callback runs, so a callback that starts a new load is
        // accepted.
        this.status = StrategyStatus.IDLE;
        if (callback != null) {
            callback.onAdFinished(error);
        }
    }

    public void retryIfEnabled() {
        // With reload enabled, this loads remainingCount again directly, without the IDLE check
        // that startLoad makes.
        if (reloadEnabled) {
            forceReload = true;
            loadAdInternal(remainingCount);
        }
    }

    private void reloadPending() {
        reloadScheduled = false;
        // Requests only what is still missing.
        loadAdInternal(remainingCount);
    }

    public void handleLoadFailure(OxError error) {
        retryCount++;
        // Failures 1 to 6 schedule a retry; the 7th resets the count and reports the error. With
        // reload disabled, the first failure does this.
        if (!reloadEnabled || retryCount > 6) { // 6 ad load failures
            retryCount = 0;
            onLoadFinished(error);
            return;
        }

        reloadScheduled = true;
        AdSdkLog.d("OxAdStrategy", " reloadOnLoadFailed, retryCount:" + retryCount);
        // The delay doubles with each failure: 2 s after the first, 4 s after the second, up to 64
        // s after the sixth.
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryCount));
        // Posted on the main handler; reloadScheduled stays true until reloadPending clears it.
        MainThread.getInstance().getMainHandler().postDelayed(new p2000(this, 17), delay);
    }

    public interface StrategyListener {
        void onAdReceived(int adsize);

        void onAdFinished(OxError error);
    }
}
