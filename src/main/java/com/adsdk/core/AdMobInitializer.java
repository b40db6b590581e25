/*
 * Starts Google Mobile Ads initialization once. If it has already completed, the completion
 * runnable runs at once on the caller's thread; otherwise an InitTask is posted to the worker
 * handler.
 */
package com.adsdk.core;

import android.app.Application;
import android.os.Handler;

public abstract class AdMobInitializer {

    public static volatile boolean initialized;

    public static synchronized void initialize(final Application application, final Runnable onInitCompleteRunnable, Handler workerHandler) {
        if (initialized) {
            if (onInitCompleteRunnable != null) {
                onInitCompleteRunnable.run();
            }
        } else {
            // A no-argument Handler binds to the calling thread's looper, so InitTask later posts
            // the completion runnable back to the thread that called initialize.
            Handler mainHandler = new Handler();
            Runnable runnable = new InitTask(onInitCompleteRunnable, mainHandler, application);
            workerHandler.post(runnable);
        }
    }

}
