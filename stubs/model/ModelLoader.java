// Stand-in for Glide ModelLoader (Glide 3 model-loader internals under R8 names), named model.ModelLoader by the app's app.loader
// classes; only the members they use.
package model;

/** Loads data for a model. */
public interface ModelLoader {
}
