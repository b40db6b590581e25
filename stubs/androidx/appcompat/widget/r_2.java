// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (EventInternal.Builder), R8-named androidx.appcompat.widget.r_2 in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package androidx.appcompat.widget;

import java.util.HashMap;
import java.util.Map;

import store.EventInternal;

/** Builds an event: a = add metadata, c = build. */
public class r_2 {
    public final Map<String, String> metadata = new HashMap<>();

    public r_2 a(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    /**
     * Skips the library builder's required-field check.
     */
    public EventInternal c() {
        EventInternal e = new EventInternal();
        e.metadata.putAll(metadata);
        return e;
    }
}
