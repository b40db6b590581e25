// Stand-in for CameraX Config (option storage), R8-named config.ValueStore in the app's merged app.core2.ComponentAdapter; only the members it uses.
package config;

import app.callback.MultiCallbackDispatcher;

import java.util.LinkedHashMap;

/** Option values by option. */
public interface ValueStore {
    LinkedHashMap values();

    default void attach(MultiCallbackDispatcher matcher) {
    }
}
