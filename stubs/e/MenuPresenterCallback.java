// Stand-in for appcompat MenuPresenter.Callback, R8-named e.MenuPresenterCallback in the app's merged app.core.TypedHolder; only the members it uses.
package e;

import androidx.appcompat.view.menu.MenuBuilder;

/** MenuPresenter.Callback. */
public interface MenuPresenterCallback {
    void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onMenuOpened(MenuBuilder menu);
}
