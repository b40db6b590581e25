/*
 * Drag-helper callback that lets a DrawerLayout drawer be dragged horizontally. It decides which
 * child may be captured and clamps it between hidden and fully shown positions. It turns each
 * position into a 0..1 offset handed to the layout and settles the drawer open or closed on
 * release. An edge touch captures the child for the touched side, and capturing a child passes the
 * drawer of the opposite gravity to the layout. dragHelper must be assigned before touch callbacks
 * arrive, since several methods use it without a null check.
 */
package app.ui.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.base.EmojiFutureResult;
import app.tasks.LongPressRunnable;
import app.ui.drag.DragHelper;

public final class DrawerDragCallback extends EmojiFutureResult {

    public final LongPressRunnable  peekRunnable;
    public       DragHelper         dragHelper;
    public final DrawerLayout drawerLayout;
    /**
     * The gravity this callback serves: tryCaptureView requires the child to match it through the
     * layout's a check, and onViewCaptured derives the opposite gravity from it.
     */
    public final int                gravity;

    public DrawerDragCallback(DrawerLayout drawerLayout, int absGravity) {
        this.drawerLayout = drawerLayout;
        this.peekRunnable = new LongPressRunnable(this, 14);
        this.gravity = absGravity;
    }

    @Override
    public final int getDragRange(View child) {
        this.drawerLayout.getClass();
        if (DrawerLayout.l(child)) {
            return child.getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public final void onEdgeTouched(int edgeFlags, int pointerId) {
        View toCapture;
        // bit 1 marks the left edge
        if ((edgeFlags & 1) == 1) {
            toCapture = this.drawerLayout.d(3);
        } else {
            toCapture = this.drawerLayout.d(5);
        }
        // Capture happens only when a child exists for the touched side and the layout's g check
        // returns 0 for it.
        if (toCapture != null && this.drawerLayout.g(toCapture) == 0) {
            this.dragHelper.captureChildView(pointerId, toCapture);
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
        // Every drag state change, whatever its value, reposts peekRunnable 160 ms later.
        this.drawerLayout.postDelayed(this.peekRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        ((DrawerLayoutParams) capturedChild.getLayoutParams()).isPeeking = false;
        int secondaryEdgeFlags;
        // The opposite gravity is 5 for a callback of gravity 3, and 3 for any other value,
        // including 5.
        if (this.gravity == 3) {
            secondaryEdgeFlags = 5;
        } else {
            secondaryEdgeFlags = 3;
        }
        View otherDrawer = this.drawerLayout.d(secondaryEdgeFlags);
        if (otherDrawer != null) {
            this.drawerLayout.b(otherDrawer, true);
        }
    }

    @Override
    public final void onCapturedViewStateChanged(int state) {
        View capturedView = this.dragHelper.capturedView;
        this.drawerLayout.r(state, capturedView);
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left,
            int top) {
        float offset;
        int childWidth = changedView.getWidth();

        // The offset is the visible width over the drawer width. In the gravity-3 branch, a drawer
        // 300 wide at left -150 gives (300 - 150)/300 = 0.5. In the other branch, a 1080-wide
        // parent with left 930 gives (1080 - 930)/300 = 0.5.
        if (this.drawerLayout.a(3, changedView)) {
            offset = (float) (childWidth + left);
        } else {
            offset = this.drawerLayout.getWidth() - left;
        }
        float newOffset = offset / childWidth;
        this.drawerLayout.o(changedView, newOffset);
        int newVisibility;
        // Visibility becomes 4 only at an offset of exactly zero; any other offset sets 0.
        if (newOffset == 0.0F) {
            newVisibility = 4;
        } else {
            newVisibility = 0;
        }
        changedView.setVisibility(newVisibility);
        this.drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();

        float onScreen = ((DrawerLayoutParams) releasedChild.getLayoutParams()).onScreen;
        int childWidth = releasedChild.getWidth();
        float whyInvert;
        int targetLeft;
        int parentWidth;
        // Velocity decides first: a fling toward the open side opens the drawer and any fling the
        // other way closes it. Only at zero velocity does an onScreen value above 0.5 open it; for
        // example, 0.6 gives targetLeft 0 in this branch and 0.5 gives -width.
        if (drawerLayout.a(3, releasedChild)) {
            if (xvel > 0.0F || (xvel == 0.0F && onScreen > 0.5F)) {
                whyInvert = 0.0F;
            } else {
                whyInvert = -childWidth;
            }
            targetLeft = (int) whyInvert;
        } else {
            parentWidth = drawerLayout.getWidth();
            float whyInvert2;
            // Mirrors the branch above: the open position is parentWidth - childWidth and the
            // closed position is parentWidth, so a parent of 1080 and a drawer of 300 give 780 or
            // 1080.
            if (xvel < 0.0F || (xvel == 0.0F && onScreen > 0.5F)) {
                float one = parentWidth;
                whyInvert2 = one - childWidth;
            } else {
                whyInvert2 = parentWidth;
            }
            targetLeft = (int) whyInvert2;
        }
        // Settling keeps the current top, so the release animation moves only horizontally.
        this.dragHelper.settleCapturedViewAt(targetLeft, releasedChild.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View child) {
        this.drawerLayout.getClass();
        // All three checks must pass, including the match against this callback's gravity, so
        // other children are left for other callbacks.
        if (DrawerLayout.l(child) && this.drawerLayout.a(this.gravity, child) && this.drawerLayout.g(child) == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int clampViewPositionHorizontal(int left, View child) {
        int minimumOnScreenFlags;
        int maximumOnScreenFlags;
        // Gravity-3 children stay within -width to 0: with width 300, left 50 becomes 0 and left
        // -400 becomes -300. Other children stay within parentWidth - width to parentWidth, for
        // example 780 to 1080 for a 1080-wide parent.
        if (this.drawerLayout.a(3, child)) {
            minimumOnScreenFlags = -child.getWidth();
            maximumOnScreenFlags = Math.min(left, 0);
            return Math.max(minimumOnScreenFlags, maximumOnScreenFlags);
        } else {
            minimumOnScreenFlags = this.drawerLayout.getWidth();
            maximumOnScreenFlags = Math.max(minimumOnScreenFlags - child.getWidth(),
                    Math.min(left, minimumOnScreenFlags));
        }
        return maximumOnScreenFlags;
    }

    @Override
    public final int clampViewPositionVertical(int top, View child) {
        // Returning the current top pins the drawer vertically during a drag.
        return child.getTop();
    }
}
