// Stand-in for a WorkManager / CameraX state holder, R8-named holder.StateHolder in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package holder;

/** State values, or the work configuration it was made for. */
public class StateHolder implements Holder {
    public int[] values;
    public Object config;

    public StateHolder() {
    }

    public StateHolder(androidx.work.e_2 config) {
        this.config = config;
    }
}
