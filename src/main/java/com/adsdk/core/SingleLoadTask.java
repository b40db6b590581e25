/*
 * Task that loads ads for one ad unit through an AdLoader2 and finishes either by succeeding with
 * the loaded list or by failing with an OxError. start may wait a debug delay, then startLoad
 * creates the loader if none is set and starts it with onLoadComplete as its listener. When no
 * loader can be created, the failure is posted through a RepeatingTimer instead. cancel stops both
 * the loader and the timer, and onLoadComplete clears the loader before finishing.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Handler;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.Task.OxTaskOperationStatus;
import com.adsdk.android.ads.util.error.OxError;

import java.util.List;

public class SingleLoadTask extends BaseTask {

    public final Context context;
    public final AdContext adUnit;

    public AdLoader2 loader;
    /**
     * Null until a load succeeds.
     */
    public List results;
    public RepeatingTimer timer2;

    public SingleLoadTask(Context context, AdContext adUnit) {
        this.adUnit = adUnit;
        this.context = context;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (loader != null) {
            loader.cancel();
            loader = null;
        }

        if (this.timer2 != null) {
            this.timer2.cancel();
            this.timer2 = null;
        }
    }

    public void startLoad() {
        try {
            if (loader == null) {
                loader = AdLoader2.createAdapter(context, adUnit);
            }
            if (loader == null) {
                // no loader available: report the failure once through the timer
                if (this.timer2 == null) {
                    this.timer2 = new RepeatingTimer();
                    this.timer2.post(new Runnable() {
                        @Override
                        public final void run() {
                            SingleLoadTask.this.failWithError();
                        }
                    });
                }
            } else {

                // load ad (all)
                this.loader.setListener(SingleLoadTask.this::onLoadComplete);
                this.loader.load();
            }
        } catch (Exception e) {
            // Any exception while creating or starting the loader is posted as an ad error event,
            // and the task then fails with error 18.
            AdSdkLog.d("[SingleLoadTask:doOnStart-catch]  error: " + e.getMessage());
            // An exception here is logged as a failure and the task itself is failed with it.
            OxError startError = OxError.createError(18);
            AdSdkEventHelper.postAdErrorEvent(this.adUnit, startError);
            e.printStackTrace();
            this.fail(startError);
        }
    }


    /** Entry of the load callback (app.callback.HistoryObserver). */
    public static void completeLoad(SingleLoadTask task, AdLoader2 loader2, List list, OxError oxError) {
        task.onLoadComplete(loader2, list, oxError);
    }

    private void onLoadComplete(AdLoader2 loader2, List list, OxError oxError) {
        AdSdkLog.d("[SingleLoadTask:onStop]  adOnCompletion");
        // Clearing the loader first means a later cancel does not cancel a loader that has already
        // finished.
        this.loader = null;
        if (oxError != null) {
            this.fail(oxError);
        } else {
            this.results = list;
            this.succeed();
        }
    }

    public List getResults() {
        return this.results;
    }

    private void failWithError() {
        // Two error objects with the same code are built: one is posted as the event, and the
        // other is logged and passed to fail.
        OxError noAdsError = OxError.createError(5);
        AdSdkEventHelper.postAdErrorEvent(this.adUnit, OxError.createError(5));
        AdSdkLog.d("[SingleLoadTask:onStop]  " + this.adUnit + ", failed:  " + noAdsError);
        this.fail(noAdsError);
    }

    public void setAdLoader(AdLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void start() {
        AdSdkLog.d("[SingleLoadTask:onStart]  " + this.adUnit);
        // The delay applies only in debug mode with a positive value, and the default -1 loads at
        // once. new Handler() binds to the calling thread's Looper, so in this case start must run
        // on a thread that has one.
        if (OxAdSdk.isDebugEnabled() && debugDelayMs > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A cancel during the delay stops the load from ever starting.
                    if (SingleLoadTask.this.getStatus() == OxTaskOperationStatus.CANCELED) {
                        return;
                    }
                    SingleLoadTask.this.startLoad();
                }
            }, debugDelayMs);
        } else {
            startLoad();
        }
    }

    // delay before loading, used only when debugging is enabled
    public static int debugDelayMs = -1;
}
