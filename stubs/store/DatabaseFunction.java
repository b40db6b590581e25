// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (SQLiteEventStore.Function), R8-named store.DatabaseFunction in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package store;

/** A function run on the database. */
public interface DatabaseFunction {
    Object transform(Object argument);
}
