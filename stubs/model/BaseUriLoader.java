// Stand-in for Glide UriLoader base (file descriptor / stream) (Glide 3 model-loader internals under R8 names), named model.BaseUriLoader by the app's app.loader
// classes; only the members they use.
package model;

/** Delegates to a Uri loader. */
public class BaseUriLoader implements ModelLoader {
    public final ModelLoader uriLoader;
    public final int type;

    public BaseUriLoader(ModelLoader uriLoader, int type) {
        this.uriLoader = uriLoader;
        this.type = type;
    }
}
