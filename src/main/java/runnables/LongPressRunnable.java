package runnables;

import app.common.LongPressTouchListener;

/**
 * R8-merged Runnable. kind 15: a LongPressTouchListener's long press came due: mark the gesture
 * consumed so the lift does not click, and run the long-click listener.
 */
public final class LongPressRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public LongPressRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        LongPressTouchListener listener = (LongPressTouchListener) target;
        // Set before the long-click listener runs, so the lift sees the gesture as consumed and
        // does not also click.
        listener.consumed[0] = true;
        if (listener.longClickListener != null) {
            listener.longClickListener.onLongClick(listener.view);
        }
    }
}
