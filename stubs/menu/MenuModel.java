// Stand-in for appcompat MenuBuilder as a Menu, R8-named menu.MenuModel in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package menu;

/** A menu model. */
public interface MenuModel extends android.view.Menu {
}
