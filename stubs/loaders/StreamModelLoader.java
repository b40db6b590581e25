// Stand-in for Glide StreamResourceLoader (Glide 3 model-loader internals under R8 names), named loaders.StreamModelLoader by the app's app.loader
// classes; only the members they use.
package loaders;

import model.ModelLoader;

/** Delegates to a Uri loader. */
public class StreamModelLoader implements ModelLoader {
    public final ModelLoader uriLoader;
    public final int kind;

    public StreamModelLoader(ModelLoader uriLoader, int kind) {
        this.uriLoader = uriLoader;
        this.kind = kind;
    }
}
