// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (EventStoreConfig), R8-named store.StoreConfig in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package store;

/** Event store limits. */
public class StoreConfig {
    public int loadBatchSize = 200;
}
