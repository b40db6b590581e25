/*
 * Extends ContextUriLoader so that it builds asset and content fetchers, choosing their variant by
 * a mode fixed at construction. UriLoaderFactory passes mode 0 with a ParcelFileDescriptor
 * delegate and mode 1 with an InputStream delegate.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import fetchers.AssetFetcher;
import fetchers.ContentFetcher;
import fetchers.DataFetcher;

import model.ContextUriLoader;
import model.ModelLoader;

public final class ContentUriLoader extends ContextUriLoader {

    public final int mode;

    public ContentUriLoader(Context context, ModelLoader uriLoader, int mode) {
        // The superclass type is always 1 here; mode only steers the fetcher choice below.
        super(context, uriLoader, 1);

        this.mode = mode;
    }

    @Override
    public final DataFetcher createAssetFetcher(Context context, String str) {
        // Mode 0 selects fetcher variant 0, and any other mode, not only 1, selects variant 1.
        // Assets are read through the application context's AssetManager.
        switch (this.mode) {
            case 0:
                DataFetcher nameFetcher = new AssetFetcher(context.getApplicationContext().getAssets(), str, 0);
                return nameFetcher;
            default:
                DataFetcher fetcher = new AssetFetcher(context.getApplicationContext().getAssets(), str, 1);
                return fetcher;
        }
    }

    @Override
    public final DataFetcher createContentFetcher(Context context, Uri uri) {
        switch (this.mode) {
            case 0:
                DataFetcher contentFetcher = new ContentFetcher(context, uri, 0);
                return contentFetcher;
            default:
                DataFetcher fetcher = new ContentFetcher(context, uri, 1);
                return fetcher;
        }


    }
}
