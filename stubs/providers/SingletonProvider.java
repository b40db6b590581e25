// Stand-in for a singleton Provider (Google transport-runtime, part of Firebase, not served), R8-named providers.SingletonProvider in the app's
// app.transport classes; only the members they use.
package providers;

import javax.inject.Provider;

/** Provides one fixed value. */
public class SingletonProvider implements Provider<Object> {
    public final Object value;

    public SingletonProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
