/*
 * Runnable whose mode decides how its untyped fields are read. Mode 0 logs an ad failure, and mode
 * 1 schedules a WorkRunnable for a WorkerRequest on the given executor. Any other mode wraps a
 * CallbackWrapper and the stored future into a p4000 task, which runs on the executor held in
 * owner.
 */
package com.adsdk.core;

import android.content.Context;

import callback.CallbackWrapper;

import com.applovin.exoplayer2.m.p4000;

import work.WorkRunnable;

import worker.WorkerRequest;

import java.util.concurrent.Executor;

public final class ExecutorRunnable implements Runnable {

    /**
     * Typed as Object so each mode can cast it differently; running a field set for one mode under
     * another mode throws ClassCastException.
     */
    public final Object executor;
    public final Object future;
    public final int mode;
    public final Object owner;
    public final long delay;

    public ExecutorRunnable(Object owner, Object executor, Object future, long delay, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.executor = executor;
        this.future = future;
        this.delay = delay;
    }

    /**
     * Typed constructor that always produces mode 1.
     */
    public ExecutorRunnable(WorkerRequest owner, Executor executor, long delay, androidx.concurrent.futures.a_2 future) {
        this.mode = 1;
        this.owner = owner;
        this.executor = executor;
        this.delay = delay;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // In this mode the executor and future fields carry the two strings that are
                // passed to logAdFailed.
                AdSdkEventHelper.logAdFailed((AdContext) this.owner, (String) this.executor, (String) this.future, this.delay);
                return;
            case 1:
                WorkerRequest workerRequest = (WorkerRequest) this.owner;
                Context context = workerRequest.context;
                Executor executor = (Executor) this.executor;
                androidx.concurrent.futures.a_2 futureCompleter = (androidx.concurrent.futures.a_2) this.future;
                long j = this.delay;
                // The WorkerRequest's own context is handed to the new WorkRunnable together with
                // the same executor, the future and the delay.
                executor.execute(new WorkRunnable(workerRequest, context, executor, futureCompleter, j, 1));
                return;
            default:
                CallbackWrapper innerCallback = (CallbackWrapper) this.executor;
                androidx.concurrent.futures.a_2 futureCompleter2 = (androidx.concurrent.futures.a_2) this.future;
                long delay = this.delay;
                p4000 task = new p4000(innerCallback, futureCompleter2, delay, 1);
                ((Executor) this.owner).execute(task);
        }
    }
}
