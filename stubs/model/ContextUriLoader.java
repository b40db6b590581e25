// Stand-in for Glide UriLoader (Glide 3 model-loader internals under R8 names), named model.ContextUriLoader by the app's app.loader
// classes; only the members they use.
package model;

import android.content.Context;
import android.net.Uri;

import fetchers.DataFetcher;

/** Uri loader that picks asset or content fetchers. */
public class ContextUriLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader urlLoader;
    public final int type;

    public ContextUriLoader(Context context, ModelLoader urlLoader, int type) {
        this.context = context;
        this.urlLoader = urlLoader;
        this.type = type;
    }

    /**
     * Both fetcher factories return null here, unlike Glide.
     */
    public DataFetcher createAssetFetcher(Context context, String path) {
        return null;
    }

    public DataFetcher createContentFetcher(Context context, Uri uri) {
        return null;
    }
}
