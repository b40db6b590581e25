// Stand-in for appcompat CascadingMenuPopup sub-menu runnable, R8-named menu.ShowSubMenuRunnable in the app's merged app.core2.ComponentAdapter; only the members it uses.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** Opens the hovered item's sub-menu after the hover delay. */
public class ShowSubMenuRunnable implements Runnable {
    public final Object owner;
    public final PopupItem next;
    public final MenuItemImpl item;
    public final MenuBuilder menu;
    public final int kind;

    public ShowSubMenuRunnable(Object owner, PopupItem next, MenuItemImpl item, MenuBuilder menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Unlike appcompat, the next popup is not closed first.
        if (item != null && item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
