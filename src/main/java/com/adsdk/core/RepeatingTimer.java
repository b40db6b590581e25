/*
 * Schedules a runnable on an Android Handler, once or repeatedly, and lets it be cancelled. Each
 * start wraps the runnable in a fresh task, and that task runs only while the timer is not
 * cancelled and is still the current task.
 */
package com.adsdk.core;

import android.os.Handler;

public class RepeatingTimer {

    public boolean cancelled;
    public Handler handler;
    public long interval;
    public long delay;
    public boolean repeating;

    public Runnable task;

    public void cancel() {
        this.cancelled = true;

        if (this.handler != null && this.task != null) {
            this.handler.removeCallbacks(this.task);
        }

        // Nulling the task makes any run that is already queued fail its identity check.
        this.task = null;
    }

    public void post(final Runnable runnable) {
        // The no-argument Handler binds to the calling thread's Looper, so the call needs a Looper
        // thread, and the runnable runs on that thread.
        this.start(0L, 0, false, new Handler(), runnable);
    }

    public void postDelayed(final Runnable runnable, long delay) {
        this.start(delay, 0, false, new Handler(), runnable);
    }

    // Runs the runnable after the delay and, when repeating, again every interval until cancelled.
    public final void start(long delay, int interval, boolean repeats, Handler handler, final Runnable runnable) {
        this.interval = interval;
        this.delay = delay;
        this.repeating = repeats;
        this.handler = handler;
        // Resetting the flag lets the same timer be started again after cancel.
        this.cancelled = false;

        this.task = new Runnable() {
            @Override
            public void run() {
                if (!RepeatingTimer.this.cancelled) {
                    // A null or different task means cancel() or a restart ran after this run was queued.
                    if (RepeatingTimer.this.task == this) {
                        runnable.run();
                        if (RepeatingTimer.this.repeating) {
                            // Reschedules the same task after each run; with delay 0 and interval
                            // 1000, runs happen at 0, 1000 and 2000 ms. post and postDelayed never
                            // repeat.
                            RepeatingTimer.this.handler.postDelayed(RepeatingTimer.this.task, RepeatingTimer.this.interval);
                        }

                    }
                }
            }
        };

        this.handler.postDelayed(this.task, delay);
    }
}
