package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the bling highlight when the yearly card's shake ends (0) and hides it again when its
 * sweep ends (1).
 */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final View bling;
    public final int step;

    public AnimationListener(View bling, int step) {
        this.bling = bling;
        this.step = step;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (bling == null) {
            return;
        }
        bling.setVisibility(step == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
