// Stand-in for appcompat CascadingMenuPopup.CascadingMenuInfo, R8-named menu.PopupItem in the app's merged app.core2.ComponentAdapter; only the members it uses.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** One shown cascading popup: its menu. */
public class PopupItem {
    public MenuBuilder menu;
}
