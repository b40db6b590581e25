/*
 * Pre-draw hook that posts the owner's delayed 100 ms task before a frame unless one is already
 * scheduled, and returns true so the frame is still drawn.
 */
package ads.nativelist;

import android.view.ViewTreeObserver;

public final class PreDrawRelay
        implements ViewTreeObserver.OnPreDrawListener {
    public final ViewPositionTracker owner;

    public PreDrawRelay(ViewPositionTracker owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        ViewPositionTracker owner = this.owner;
        if (!owner.scheduled) {
            owner.scheduled = true;
            owner.handler.postDelayed(new com.google.firebase.installations.p2000(owner, 22), 100L);
        }
        return true;
    }
}
