/*
 * Creates backends by name on first request and caches them, so later requests for the same name
 * get the same instance. Each backend is built by the factory the provider returns for that name.
 * That factory receives the shared CreationContext's context and both clocks, plus the name.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import factories.BackendFactoryProvider;

import java.util.HashMap;

public final class BackendRegistry {

    public final HashMap backends;
    public final BackendFactoryProvider backendFactories;
    public final CreationContext creationContext;

    public BackendRegistry(Context context, CreationContext creationContext) {
        super();

        BackendFactoryProvider provider = new BackendFactoryProvider(context, 9);
        this.backends = new HashMap();
        this.backendFactories = provider;
        this.creationContext = creationContext;
    }

    /**
     * Synchronized, so concurrent callers cannot create two backends for one name. An unknown name
     * returns null without caching, so each later call for it asks the provider again.
     */
    public final synchronized Backend getOrCreateBackend(String backendName) {
        if (this.backends.containsKey(backendName)) {
            return (Backend)this.backends.get(backendName);
        } else {
            CctBackendFactory backendFactory = this.backendFactories.getFactory(backendName);
            if (backendFactory == null) {
                return null;
            } else {
                Backend backend = backendFactory.create(new BackendCreationContext(this.creationContext.context, this.creationContext.wallClock, this.creationContext.monotonicClock, backendName));
                this.backends.put(backendName, backend);
                return backend;
            }
        }
    }
}
