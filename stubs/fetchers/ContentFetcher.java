// Stand-in for Glide LocalUriFetcher (Glide 3 model-loader internals under R8 names), named fetchers.ContentFetcher by the app's app.loader
// classes; only the members they use.
package fetchers;

import android.content.Context;
import android.net.Uri;

/** Fetches a content Uri (kind 0 descriptor, 1 stream). */
public class ContentFetcher implements DataFetcher {
    public final Context context;
    public final Uri uri;
    public final int kind;

    /**
     * Only stores its arguments; unlike Glide, nothing is fetched.
     */
    public ContentFetcher(Context context, Uri uri, int kind) {
        this.context = context;
        this.uri = uri;
        this.kind = kind;
    }
}
