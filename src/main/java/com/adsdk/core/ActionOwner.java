/*
 * Counts down a batch of submitted tasks and fires one finish callback when the batch is done.
 * startWithTimeout stores the callback and then either finishes at once, arms a delayed timer,
 * forces every task to run, or only resumes, depending on the pending count and the timeout.
 * cancel and clearAll share the timer and callback fields, so a callback must be set through
 * startWithTimeout before completion can be reported.
 */
package com.adsdk.core;

public class ActionOwner extends TaskListener {
    public RepeatingTimer timer;
    public ActionCallback timeoutCallback;
    public interface ActionCallback {
        void onTimeout();
    }

    public ActionOwner(int taskCount) {
        super(taskCount, false);
    }

    public static void callClearAll(ActionOwner dispatcherOwner) {
        dispatcherOwner.finishAll();
    }
    /**
     * Runs every still-pending task first and only then reports completion, so the callback sees a
     * batch with nothing left to run.
     */
    private void finishAll() {
        runAll();
        clearAll();
    }
    // Stops the timer and notifies the callback that this dispatcher is done.
    public final void clearAll() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.timeoutCallback != null) {
            this.timeoutCallback.onTimeout();
        }
    }
    /**
     * A negative timeout arms no timer and forces nothing; completion then depends only on cancel
     * draining the pending count.
     */
    public void startWithTimeout(long timeout, ActionCallback callback) {
        this.timeoutCallback = callback;
        // Cancels any timer from an earlier start so that two timers never race to finish the same
        // batch.
        if (this.timer != null) {
            this.timer.cancel();
        }

        // An empty batch completes right away, and resume is never reached.
        if (this.getPendingCount() == 0) {
            this.clearAll();
        } else {
            if (timeout > 0L) {
                this.timer = new RepeatingTimer();
                this.timer.postDelayed(new androidx.activity.p4000(this,12), timeout);
            } else if (timeout == 0L) {
                this.finishAll();
            }

            this.resume();
        }
    }
    @Override
    public void cancel(AbstractTask task) {
        super.cancel(task);
        // Each cancelled task can be the last one, so the count is checked after every cancel.
        if (this.getPendingCount() == 0) {
            this.clearAll();
        }

    }
}
