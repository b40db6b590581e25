// Stand-in for okio Options, R8-named bytes.ByteOptions in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package bytes;

/** A set of byte strings to match. */
public class ByteOptions {
    public final ByteData[] options;

    private ByteOptions(ByteData[] options) {
        this.options = options;
    }

    /**
     * No empty or duplicate checks, unlike okio.
     */
    public static ByteOptions of(ByteData... options) {
        return new ByteOptions(options.clone());
    }
}
