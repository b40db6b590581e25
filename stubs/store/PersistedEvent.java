// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (PersistedEvent), R8-named store.PersistedEvent in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package store;

import transport.EventContext;

/** A stored event: row id, context and event. */
public class PersistedEvent {
    public final long id;
    public final EventContext context;
    public final EventInternal event;

    public PersistedEvent(long id, EventContext context, EventInternal event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
