// Stand-in for Glide GenericLoaderFactory (Glide 3 model-loader internals under R8 names), named model.LoaderRegistry by the app's app.loader
// classes; only the members they use.
package model;

import java.util.HashMap;
import java.util.Map;

/** Registered loaders by model and data class. */
public class LoaderRegistry {
    public final Map<String, Object> loaders = new HashMap<>();

    public Object getLoader(Class model, Class data) {
        return loaders.get(model.getName() + "->" + data.getName());
    }
}
