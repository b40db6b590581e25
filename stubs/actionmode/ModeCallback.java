// Stand-in for appcompat ActionMode.Callback, R8-named actionmode.ModeCallback in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package actionmode;

import android.view.Menu;
import android.view.MenuItem;

import menu.MenuModel;

/** ActionMode.Callback. */
public interface ModeCallback {
    boolean onCreateActionMode(Mode mode, Menu menu);

    boolean onActionItemClicked(Mode mode, MenuItem item);

    boolean onPrepareActionMode(Mode mode, MenuModel menu);

    void onDestroyActionMode(Mode mode);
}
