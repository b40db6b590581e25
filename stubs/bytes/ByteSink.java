// Stand-in for okio Buffer, R8-named bytes.ByteSink in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package bytes;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable byte buffer. */
public class ByteSink {
    private byte[] buf = new byte[0];
    public long size;

    private void append(byte[] b) {
        byte[] n = Arrays.copyOf(buf, buf.length + b.length);
        System.arraycopy(b, 0, n, buf.length, b.length);
        buf = n;
        size = buf.length;
    }

    public ByteSink writeByte(int b) {
        append(new byte[]{(byte) b});
        return this;
    }

    public ByteSink writeUtf8(int begin, int end, String s) {
        append(s.substring(begin, end).getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /**
     * Whole size here; okio's completeSegmentByteCount leaves out a partly filled tail segment.
     */
    public long completedBytes() {
        return size;
    }

    public byte[] readBytes(long count) throws EOFException {
        if (count > size) {
            throw new EOFException();
        }
        byte[] out = Arrays.copyOf(buf, (int) count);
        buf = Arrays.copyOfRange(buf, (int) count, buf.length);
        size = buf.length;
        return out;
    }
}
