/*
 * Builds a model loader chosen by an integer type, looking up its delegate loader from the
 * registry on each create call. Cases 0 to 3 wrap a Uri or ResourceModel loader that yields
 * ParcelFileDescriptor. Cases 5 to 8 repeat the same wrappers over InputStream. Case 4 takes no
 * delegate, and every other value falls to a StreamModelLoader.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import loaders.ByteArrayLoader;
import loaders.StreamModelLoader;

import java.io.InputStream;

import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ResourceModel;

public final class UriLoaderFactory implements ModelLoaderFactory {

    /**
     * Fixed per factory; values outside 0 to 8, including negatives, take the default branch.
     */
    public final int type;

    public UriLoaderFactory(int type) {
        this.type = type;
    }

    @Override
    public final ModelLoader create(Context context, LoaderRegistry multiFactory) {
        // For example, type 7 returns a UriStreamLoader with type 1 over the Uri-to-InputStream
        // loader, and type 3 returns a ContentUriLoader in mode 0 over the
        // ResourceModel-to-ParcelFileDescriptor loader.
        switch (type) {
            case 0:
                // In both the descriptor and the stream groups, UriFileDescriptorLoader gets type
                // 0, AssetUriLoader gets 0 and UriStreamLoader gets 1.
                return new UriFileDescriptorLoader(
                        (ModelLoader)multiFactory.getLoader(Uri.class, ParcelFileDescriptor.class),
                        0);
            case 1:
                return new AssetUriLoader(context,
                        (ModelLoader) multiFactory.getLoader(Uri.class, ParcelFileDescriptor.class),
                        0);
            case 2:
                return new UriStreamLoader(
                        (ModelLoader)multiFactory.getLoader(Uri.class, ParcelFileDescriptor.class),
                        1);
            case 3:
                return new ContentUriLoader(context,
                        (ModelLoader)multiFactory.getLoader(ResourceModel.class, ParcelFileDescriptor.class),
                        0);
            case 4:
                return new ByteArrayLoader(0);
            case 5:
                return new UriFileDescriptorLoader(
                        (ModelLoader)multiFactory.getLoader(Uri.class, InputStream.class),
                        0);
            case 6:
                return new AssetUriLoader(context,
                        (ModelLoader)multiFactory.getLoader(Uri.class, InputStream.class),
                        0);
            case 7:
                return new UriStreamLoader(
                        (ModelLoader)multiFactory.getLoader(Uri.class, InputStream.class),
                        1);
            case 8:
                return new ContentUriLoader(context,
                        (ModelLoader)multiFactory.getLoader(ResourceModel.class,InputStream.class),
                        1);
            default:
                return new StreamModelLoader(
                        (ModelLoader)multiFactory.getLoader(ResourceModel.class,InputStream.class),
                        1);
        }
    }
}
