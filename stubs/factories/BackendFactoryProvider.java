// Stand-in for MetadataBackendRegistry.BackendFactoryProvider (Google transport-runtime, part of Firebase, not served), R8-named factories.BackendFactoryProvider in the app's
// app.transport classes; only the members they use.
package factories;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

/** Looks up backend factories by name: only "cct" is known here. */
public class BackendFactoryProvider {
    public final Context context;

    public BackendFactoryProvider(Context context, int kind) {
        this.context = context;
    }

    public CctBackendFactory getFactory(String name) {
        // Knows only cct, not manifest-declared backends.
        return "cct".equals(name) ? new CctBackendFactory() : null;
    }
}
