/*
 * Tracks one task's lifecycle status and ties the task to a BaseTask queue that it registers with
 * as a listener. start moves an INIT task to RUNNING and asks the queue to execute. cancel, fail
 * and succeed each set a final status, notify the callback if one is set, and then call finish.
 * finish drops the callback, unregisters from the queue, and cancels the listener and the
 * completion timer.
 */
package com.adsdk.core;

import com.adsdk.android.ads.util.Task.OxTaskOperationStatus;
import com.adsdk.android.ads.util.error.OxError;

public abstract class AbstractTask {
    public OxTaskOperationStatus status = OxTaskOperationStatus.INIT;

    public BaseTask queue;
    public RepeatingTimer completion;
    public TaskObserver callback;
    public TaskListener listener;

    public AbstractTask(BaseTask queue) {
        this.queue = queue;
        queue.addListener(this);
    }

    public BaseTask getQueue() {
        return queue;
    }

    public boolean canMerge(AbstractTask task) {
        return false;
    }

    /**
     * Moving to another queue also adopts that queue's status, so a task joined to a queue that is
     * already running reports the queue's state instead of its own.
     */
    public void changeQueue(BaseTask queue) {
        this.queue.removeListener(this);
        this.queue = queue;
        status = queue.getStatus();
        this.queue.addListener(this);
    }

    public void setCallback(TaskObserver callback) {
        this.callback = callback;
    }

    public void start() {
        // Only a task still in INIT starts the queue; a second call, or a call after the task has
        // ended, does nothing.
        if (status == OxTaskOperationStatus.INIT) {
            status = OxTaskOperationStatus.RUNNING;
            queue.execute();
        }
    }

    public void cancel() {
        status = OxTaskOperationStatus.CANCELED;
        if (callback != null) {
            callback.onCancel(this);
        }
        this.finish();
    }

    public void fail(OxError json) {
        status = OxTaskOperationStatus.FAILED;
        if (callback != null) {
            callback.onFail(this, json);
        }
        this.finish();
    }

    public void succeed() {
        status = OxTaskOperationStatus.SUCCESS;
        if (callback != null) {
            callback.onSuccess(this);
        }
        this.finish();
    }

    /**
     * The callback is cleared first, so a later cancel, fail or succeed on the same task changes
     * the status but notifies no observer.
     */
    public final void finish() {
        this.callback = null;
        queue.removeListener(this);
        if (listener != null) {
            listener.cancel(this);
        }
        if (completion != null) {
            completion.cancel();
        }
    }
}
