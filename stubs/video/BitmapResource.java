// Stand-in for Glide BitmapResource, R8-named video.BitmapResource in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package video;

import android.graphics.Bitmap;

import pool.BitmapCache;
import resource.DecodedResource;

/** A bitmap resource. */
public class BitmapResource extends DecodedResource {
    public final Bitmap bitmap;
    public final BitmapCache pool;

    /**
     * Accepts nulls; Glide's BitmapResource throws instead.
     */
    public BitmapResource(Bitmap bitmap, BitmapCache pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }
}
