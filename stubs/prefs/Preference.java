// Stand-in for WorkManager Preference entity, R8-named prefs.Preference in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package prefs;

/** A key with a long value. */
public class Preference {
    public String key;
    public Long value;
}
