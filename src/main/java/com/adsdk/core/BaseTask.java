/*
 * Base for one-shot tasks that tell AbstractTask listeners how they ended. execute moves the
 * status from INIT to RUNNING and calls the subclass's start once. The subclass later calls
 * succeed or fail, which set the status and post one notification round to all listeners through a
 * RepeatingTimer. Removing the last listener cancels the task.
 */
package com.adsdk.core;

import com.adsdk.android.ads.util.Task.OxTaskOperationStatus;
import com.adsdk.android.ads.util.error.OxError;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTask {

    /**
     * Holds no duplicates, because addListener ignores a task already present.
     */
    public final List listeners = new ArrayList<>();
    public OxTaskOperationStatus status = OxTaskOperationStatus.INIT;
    public boolean completed = false;
    public RepeatingTimer timer;

    public void addListener(AbstractTask abstractTask) {
        if (!listeners.contains(abstractTask)) {
            listeners.add(abstractTask);
        }
    }

    public OxTaskOperationStatus getStatus() {
        return this.status;
    }

    /**
     * Cancelling drops a notification that succeed or fail has posted but not yet run, and clears
     * the timer so a later outcome can post again.
     */
    public void cancel() {
        status = OxTaskOperationStatus.CANCELED;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void removeListener(AbstractTask abstractTask) {
        listeners.remove(abstractTask);
        // Once no listener remains, the task is cancelled, even while it is still running.
        if (listeners.isEmpty()) {
            cancel();
        }
    }


    public void fail(final OxError error) {

        this.status = OxTaskOperationStatus.FAILED;

        // While a timer exists, no second notification is posted, so after succeed a later fail
        // changes the status but notifies no one.
        if (this.timer == null) {
            this.timer = new RepeatingTimer();
            timer.post(new Runnable() {
                @Override
                public void run() {
                    // Listeners are copied first, so one that removes itself while handling the
                    // failure does not disturb the loop.
                    List list = new ArrayList(BaseTask.this.listeners);
                    for (Object iAdConsumer : list) {
                        AbstractTask abstractTask = (AbstractTask) iAdConsumer;
                        abstractTask.fail(error);
                    }
                }
            });
        }
    }

    public abstract void start();

    public final void execute() {
        // Only a task still in INIT runs; a second execute, or one after cancel, does nothing.
        if (this.status == OxTaskOperationStatus.INIT) {
            this.status = OxTaskOperationStatus.RUNNING;
            this.start();
        }
    }

    public void succeed() {
        // completed is never cleared by fail or cancel.
        this.completed = true;
        this.status = OxTaskOperationStatus.SUCCESS;

        if (this.timer == null) {
            this.timer = new RepeatingTimer();

            timer.post(new Runnable() {
                @Override
                public void run() {
                    List list = new ArrayList(BaseTask.this.listeners);
                    for (Object iAdConsumer : list) {
                        AbstractTask abstractTask = (AbstractTask) iAdConsumer;
                        abstractTask.succeed();
                    }
                }
            });
        }
    }
}
