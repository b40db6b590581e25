/*
 * Margin layout params carrying per-child drawer state: an onScreen value, a peeking flag, an open
 * state and a gravity.
 */
package app.ui.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class DrawerLayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * DrawerDragCallback compares this against 0.5 when a drag ends with no horizontal velocity,
     * to choose between open and closed.
     */
    public float onScreen;
    public boolean isPeeking;
    public int    openState;
    public int    gravity;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }

    public DrawerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public DrawerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public DrawerLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
