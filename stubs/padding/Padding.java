// Stand-in for material ViewUtils.RelativePadding, R8-named padding.Padding in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package padding;

/** Relative padding. */
public class Padding {
    public int start;
    public int top;
    public int end;
    public int bottom;
}
