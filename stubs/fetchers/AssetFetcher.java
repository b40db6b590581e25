// Stand-in for Glide AssetPathFetcher (Glide 3 model-loader internals under R8 names), named fetchers.AssetFetcher by the app's app.loader
// classes; only the members they use.
package fetchers;

import android.content.res.AssetManager;

/** Fetches an asset (kind 0 descriptor, 1 stream). */
public class AssetFetcher implements DataFetcher {
    public final AssetManager assets;
    public final String path;
    public final int kind;

    /**
     * Only stores its arguments; unlike Glide, nothing is fetched.
     */
    public AssetFetcher(AssetManager assets, String path, int kind) {
        this.assets = assets;
        this.path = path;
        this.kind = kind;
    }
}
