// Stand-in for okio ByteString, R8-named bytes.ByteData in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package bytes;

/** Immutable bytes. */
public class ByteData {
    public static final ByteData EMPTY = new ByteData(new byte[0]);
    public final byte[] data;

    public ByteData(byte[] data) {
        this.data = data;
    }
}
