// Stand-in for Glide VideoBitmapDecoder, R8-named video.VideoFrameDecoder in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package video;

import retriever.RetrieverFactory;

/** Frame decoder settings. */
public class VideoFrameDecoder {
    public static final RetrieverFactory DEFAULT_FACTORY = new RetrieverFactory();
    public RetrieverFactory retrieverFactory;
    public int frame;
}
