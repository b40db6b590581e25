// Stand-in for appcompat MenuPresenter dismiss callback, R8-named menu.PopupCallback in the app's merged app.core2.ComponentAdapter; only the members it uses.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** Popup dismissal. */
public interface PopupCallback {
    void onMenuDismissed(MenuBuilder menu);
}
