// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (TransportContext), R8-named transport.EventContext in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package transport;

import priority.EventPriority;

/** Backend name, extras and priority of events. */
public class EventContext {
    public final String backendName;
    public final EventPriority priority;

    public EventContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    /**
     * Copies no extras, unlike TransportContext.
     */
    public EventContext withPriority(EventPriority p) {
        return new EventContext(backendName, p);
    }
}
