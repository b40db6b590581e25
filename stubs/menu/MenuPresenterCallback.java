// Stand-in for appcompat MenuPresenter.Callback (AppCompatDelegateImpl panel callback), R8-named menu.MenuPresenterCallback in the app's merged app.core2.ComponentAdapter; only the members it uses.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** MenuPresenter.Callback. */
public interface MenuPresenterCallback {
    void onMenuStateChanged(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder menu);
}
