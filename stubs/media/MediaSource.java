// Stand-in for Glide ImageVideoWrapper, R8-named media.MediaSource in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package media;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/** A stream and/or a file descriptor. */
public class MediaSource {
    public final InputStream stream;
    public final ParcelFileDescriptor descriptor;

    public MediaSource(InputStream stream, ParcelFileDescriptor descriptor) {
        this.stream = stream;
        this.descriptor = descriptor;
    }
}
