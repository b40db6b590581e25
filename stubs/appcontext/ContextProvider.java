// Stand-in for InstanceFactory of the application context (Google transport-runtime, part of Firebase, not served), R8-named appcontext.ContextProvider in the app's
// app.transport classes; only the members they use.
package appcontext;

import android.content.Context;

import javax.inject.Provider;

/** Provides the application context. */
public class ContextProvider implements Provider<Object> {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context;
    }
}
