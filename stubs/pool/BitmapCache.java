// Stand-in for Glide BitmapPool, R8-named pool.BitmapCache in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package pool;

/** Bitmap pool. */
public class BitmapCache {
}
