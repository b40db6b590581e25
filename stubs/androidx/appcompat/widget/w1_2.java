// Stand-in for appcompat MenuItemHoverListener, R8-named androidx.appcompat.widget.w1_2 in the app's merged app.core2.ComponentAdapter; only the members it uses.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** MenuItemHoverListener. */
public interface w1_2 {
    void postShowPanel(MenuBuilder menu, MenuItemImpl item);

    void removeDelayed(MenuBuilder menu, MenuItemImpl item);
}
