// Stand-in for androidx.core ViewCompat internals, R8-named insets.ViewSupport in the app's merged app.core2.ComponentAdapter; only the members it uses.
package insets;

import java.util.WeakHashMap;

/** ViewCompat registry. */
public final class ViewSupport {
    public static final WeakHashMap registry = new WeakHashMap();

    private ViewSupport() {
    }
}
