/*
 * Turns raw touches on a view into a click or a long press. A down posts a LongPressRunnable after
 * the given delay; a move beyond 50 pixels, an up or a cancel removes it. An up fires the click
 * listener unless the shared consumed flag is set. consumed is a one-element array passed in by
 * the caller, read and reset here.
 */
package app.common;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import listeners.ViewClickListener;
import runnables.LongPressRunnable;

public final class LongPressTouchListener implements View.OnTouchListener {
    public final Handler handler;
    /**
     * consumed[0] is cleared on every up and cancel, so a true value only affects the gesture in
     * progress.
     */
    public final boolean[] consumed;
    public final View view;
    public final View.OnClickListener clickListener;
    public final long delay;
    public final View.OnLongClickListener longClickListener;
    public final LongPressRunnable longPressRunnable;
    /**
     * lastX and lastY are set only on down, so moves are measured against the down position, not
     * the previous move.
     */
    public int lastX;
    public int lastY;

    public LongPressTouchListener(Handler handler, boolean[] consumed, ViewClickListener clickListener,
                                  View view, long delay, View.OnLongClickListener longClickListener) {
        this.handler = handler;
        this.consumed = consumed;
        this.clickListener = clickListener;
        this.view = view;
        this.delay = delay;
        this.longClickListener = longClickListener;
        this.longPressRunnable = new LongPressRunnable(this, 15);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int curX = (int) motionEvent.getX();
        int curY = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        Handler handler = this.handler;
        LongPressRunnable longPressRunnable = this.longPressRunnable;
        // getAction also carries pointer-index bits, so multi-touch actions match none of these.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Example: a down at (100, 100) and a move to (160, 100) give an x distance of
                    // 60, which exceeds 50 and cancels the long press; the click can still fire on
                    // up.
                    if (Math.abs(this.lastX - curX) > 50 || Math.abs(this.lastY - curY) > 50) {
                        handler.removeCallbacks(longPressRunnable);
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    // Drop the pending long press and start the next gesture unconsumed.
                    handler.removeCallbacks(longPressRunnable);
                    this.consumed[0] = false;
                }
            } else {
                handler.removeCallbacks(longPressRunnable);
                boolean[] b = this.consumed;
                if (!b[0]) {
                    View.OnClickListener onClickListener = this.clickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(this.view);
                    }
                }
                b[0] = false;
            }
        } else {
            handler.removeCallbacks(longPressRunnable);
            this.lastX = curX;
            this.lastY = curY;
            handler.postDelayed(longPressRunnable, this.delay);
        }
        // Returning true consumes every event passed to this listener, including moves and
        // cancels.
        return true;
    }
}
