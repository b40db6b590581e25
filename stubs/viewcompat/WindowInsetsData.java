// Stand-in for androidx.core WindowInsetsCompat, R8-named viewcompat.WindowInsetsData in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package viewcompat;

/** Insets values. */
public class WindowInsetsData {
    public final insets.InsetsImpl impl = new insets.InsetsImpl();
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * Drops other insets, which WindowInsetsCompat keeps.
     */
    public WindowInsetsData replace(int l, int t, int r, int b) {
        WindowInsetsData d = new WindowInsetsData();
        d.left = l;
        d.top = t;
        d.right = r;
        d.bottom = b;
        return d;
    }
}
