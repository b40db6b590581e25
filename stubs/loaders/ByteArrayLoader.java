// Stand-in for Glide StreamByteArrayLoader (Glide 3 model-loader internals under R8 names), named loaders.ByteArrayLoader by the app's app.loader
// classes; only the members they use.
package loaders;

import model.ModelLoader;

/** Loads bytes. */
public class ByteArrayLoader implements ModelLoader {
    public final int kind;

    public ByteArrayLoader(int kind) {
        this.kind = kind;
    }
}
