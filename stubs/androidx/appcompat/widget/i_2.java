// Stand-in for material NavigationView.OnNavigationItemSelectedListener as the menu callback, R8-named androidx.appcompat.widget.i_2 in the app's merged app.core2.ComponentAdapter; only the members it uses.
package androidx.appcompat.widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** Menu item selection. */
public interface i_2 {
    boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item);
}
