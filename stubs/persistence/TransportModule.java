// Stand-in for EventStoreModule (db name and schema version) (Google transport-runtime, part of Firebase, not served), R8-named persistence.TransportModule in the app's
// app.transport classes; only the members they use.
package persistence;

import providers.SingletonProvider;

/** Event store name and schema version. */
public final class TransportModule {
    public static final SingletonProvider nameProvider = new SingletonProvider("com.google.android.datatransport.events");
    public static final SingletonProvider versionProvider = new SingletonProvider(Integer.valueOf(7));

    private TransportModule() {
    }
}
