// Stand-in for androidx.core ViewPropertyAnimatorCompat, R8-named viewcompat.ViewAnimator in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package viewcompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** A view property animator. */
public class ViewAnimator {
    private final ViewPropertyAnimator animator;

    /**
     * A null view throws, unlike ViewPropertyAnimatorCompat's weak reference.
     */
    public ViewAnimator(View view) {
        this.animator = view.animate();
    }

    public ViewAnimator alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewAnimator setListener(AnimatorListenerAdapter listener) {
        animator.setListener(listener);
        return this;
    }

    public void cancel() {
        animator.cancel();
    }
}
