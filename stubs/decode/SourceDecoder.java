// Stand-in for Glide ResourceDecoder, R8-named decode.SourceDecoder in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package decode;

import java.io.IOException;

import resource.DecodedResource;

/** ResourceDecoder. */
public interface SourceDecoder {
    DecodedResource decodeVideoFrame(int width, int height, Object source) throws IOException;

    String getId();
}
