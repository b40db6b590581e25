// Stand-in for Glide ModelLoaderFactory (Glide 3 model-loader internals under R8 names), named model.ModelLoaderFactory by the app's app.loader
// classes; only the members they use.
package model;

import android.content.Context;

/** Builds a model loader. */
public interface ModelLoaderFactory {
    ModelLoader create(Context context, LoaderRegistry factories);
}
