// Stand-in for Glide DataFetcher (Glide 3 model-loader internals under R8 names), named fetchers.DataFetcher by the app's app.loader
// classes; only the members they use.
package fetchers;

/** Fetches data. */
public interface DataFetcher {
}
