// Stand-in for Glide GroupedLinkedMap.LinkedEntry, R8-named pool.GroupEntry in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package pool;

import java.util.ArrayList;

/** Circular linked entry with its values. */
public class GroupEntry {
    public final Object key;
    public ArrayList values;
    public GroupEntry next = this;
    public GroupEntry prev = this;

    public GroupEntry(Object key) {
        this.key = key;
    }
}
