// Stand-in for appcompat AppCompatDelegateImpl (package-private members), R8-named c90000.ActivityDelegate in the app's merged app.core.TypedHolder; only the members it uses.
package c90000;

import android.view.Menu;
import android.view.Window;

/** The delegate window and its panel closing. */
public class ActivityDelegate {
    public Window window;

    public void closeMenu(Menu menu) {
        if (window != null) {
            window.closePanel(Window.FEATURE_OPTIONS_PANEL);
        }
    }
}
