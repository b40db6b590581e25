// Stand-in for the Google transport-runtime internals (Firebase, not served) (schema / config modules), R8-named modules.CacheModule in the app's merged app.core2.ComponentAdapter; only the members it uses.
package modules;

/** Module holding its inputs. */
public class CacheModule {
    public final Object[] parts;

    public CacheModule(Object... parts) {
        this.parts = parts;
    }
}
