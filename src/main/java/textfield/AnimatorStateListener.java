/*
 * Toggles the end icon's visibility at the edges of an icon animation, with one instance per id.
 */
package textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorStateListener extends AnimatorListenerAdapter {

    public final int _id;
    public final ClearTextIconDelegate delegate;

    public AnimatorStateListener(ClearTextIconDelegate delegate, int i) {
        this._id = i;
        this.delegate = delegate;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this._id) {
            // Hiding waits until the animation ends, so the icon stays visible for the whole run
            // of the animation.
            case 1:
                this.delegate.layout.setEndIconVisible(false);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this._id) {
            // Showing happens at the start, so the icon is visible from the first frame. Id 0 does
            // nothing at the end and id 1 does nothing at the start.
            case 0:
                this.delegate.layout.setEndIconVisible(true);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
