// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (Priority), R8-named priority.EventPriority in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package priority;

/** Event priority. */
public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
