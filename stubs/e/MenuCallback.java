// Stand-in for appcompat MenuBuilder.Callback, R8-named e.MenuCallback in the app's merged app.core.TypedHolder; only the members it uses.
package e;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** MenuBuilder.Callback. */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChanged(MenuBuilder menu);
}
