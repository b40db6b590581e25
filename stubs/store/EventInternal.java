// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (EventInternal), R8-named store.EventInternal in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package store;

import androidx.appcompat.widget.r_2;

import java.util.HashMap;
import java.util.Map;

/** An event with its metadata. */
public class EventInternal {
    public final Map<String, String> metadata = new HashMap<>();

    public r_2 toBuilder() {
        r_2 b = new r_2();
        b.metadata.putAll(metadata);
        return b;
    }
}
