// Stand-in for appcompat AppCompatDelegateImpl (package-private members), R8-named delegate.CompatDelegate in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package delegate;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import actionmode.Mode;
import viewcompat.ViewAnimator;

/** The delegate's action-mode state. */
public class CompatDelegate {
    public ViewGroup subDecor;
    public Window window;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewAnimator fadeAnim;
    public ActivityCallback callback;
    public Mode actionMode;

    public void updateState() {
    }
}
