package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;

/**
 * Animator listener of the subscription page: 1 plays the yearly card's animation set again a
 * moment after it ends, as long as this listener is still on the set (the page removes it before
 * cancelling the set in onPause).
 */
public final class p4000 extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public p4000(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Other kinds do nothing when an animation ends.
        if (kind == 1) {
            AnimatorSet set = (AnimatorSet) target;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Checked after the one-second delay: a listener removed during it stops the
                // restart loop.
                if (set.getListeners() != null && set.getListeners().contains(this)) {
                    set.start();
                }
            }, 1000);
        }
    }
}
