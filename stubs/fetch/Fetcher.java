// Stand-in for Glide DataFetcher, R8-named fetch.Fetcher in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package fetch;

import java.io.IOException;

/** DataFetcher. */
public interface Fetcher {
    Object openStream(int width) throws IOException;

    String getId();

    void cancel();

    void dispose();
}
