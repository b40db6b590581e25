// Stand-in for the Google transport-runtime internals (Firebase, not served) (store / scheduler modules), R8-named modules.StoreModule in the app's merged app.core2.ComponentAdapter; only the members it uses.
package modules;

/** Module holding its inputs. */
public class StoreModule {
    public final Object[] parts;

    public StoreModule(Object... parts) {
        this.parts = parts;
    }
}
