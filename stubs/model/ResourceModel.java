// Stand-in for Glide GlideUrl/resource model (Glide 3 model-loader internals under R8 names), named model.ResourceModel by the app's app.loader
// classes; only the members they use.
package model;

/** A resource model. */
public class ResourceModel {
}
