// Stand-in for appcompat action-mode fade end listener (R8 two-role), R8-named delegate.AnimatorEndListener in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends the action-mode fade. */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public AnimatorEndListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Empty here; appcompat's fade-end listener clears its fade state at this point.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
