// Stand-in for Glide Resource, R8-named resource.DecodedResource in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package resource;

/** A decoded resource. */
public class DecodedResource {
}
