// Stand-in for Glide VideoDecoder.MediaMetadataRetrieverFactory, R8-named retriever.RetrieverFactory in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package retriever;

/** Creates retrievers. */
public class RetrieverFactory {
}
