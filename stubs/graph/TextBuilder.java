// Stand-in for CameraX ReadableConfig default methods, R8-named graph.TextBuilder in the app's merged app.core2.ComponentAdapter; only the members it uses.
package graph;

import java.util.Collections;
import java.util.Set;

import config.ResultTypeNames;
import config.ValueStore;
import config.WifiDialogPositiveListener;
import state.StateHolder;

/** Reads options from the holder's value store. */
public final class TextBuilder {
    private TextBuilder() {
    }

    private static ValueStore store(StateHolder h) {
        return h.asHolder();
    }

    public static Set listPriorities(StateHolder h, ResultTypeNames option) {
        return contains(h, option) ? Collections.singleton(WifiDialogPositiveListener.OPTIONAL) : Collections.emptySet();
    }

    public static boolean contains(StateHolder h, ResultTypeNames option) {
        return store(h).values().containsKey(option);
    }

    public static Object bindValue(StateHolder h, ResultTypeNames option, Object valueIfMissing) {
        return contains(h, option) ? store(h).values().get(option) : valueIfMissing;
    }

    public static Set keys(StateHolder h) {
        return Collections.unmodifiableSet(store(h).values().keySet());
    }

    public static Object get(StateHolder h, ResultTypeNames option) {
        if (!contains(h, option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return store(h).values().get(option);
    }

    /**
     * The priority argument is ignored and any stored value is returned, unlike CameraX, which
     * reads the value at that priority and throws when the option has none there.
     */
    public static Object resolveWith(StateHolder h, ResultTypeNames option, WifiDialogPositiveListener priority) {
        return get(h, option);
    }

    public static WifiDialogPositiveListener priorityOf(StateHolder h, ResultTypeNames option) {
        get(h, option);
        return WifiDialogPositiveListener.OPTIONAL;
    }
}
