// Stand-in for appcompat AppCompatDelegateImpl (package-private panel members), R8-named menuhost.MenuHost in the app's merged app.core2.ComponentAdapter; only the members it uses.
package menuhost;

import android.view.Menu;
import android.view.Window;

/** Panels of the delegate window. */
public class MenuHost {
    public BitmapResultTask[] panels;
    public Window window;
    public boolean isMenuOpen;
    public boolean closing;

    public void updateMenu(int featureId, BitmapResultTask panel, Menu menu) {
        if (panel != null && menu instanceof androidx.appcompat.view.menu.MenuBuilder) {
            panel.menu = (androidx.appcompat.view.menu.MenuBuilder) menu;
        }
    }

    public void closePanel(BitmapResultTask panel, boolean doCallback) {
        if (panel != null && panel.menu != null) {
            panel.menu.close(doCallback);
        }
    }
}
