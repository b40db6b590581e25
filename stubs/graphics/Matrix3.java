// Stand-in for a 3x3 matrix, R8-named graphics.Matrix3 in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package graphics;

/** 3x3 matrix values. */
public class Matrix3 {
    public final float[] values = new float[9];
}
