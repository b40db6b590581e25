/*
 * Holds, in final fields, a context, a wall clock and a monotonic clock; BackendRegistry copies
 * these into each backend it creates.
 */
package app.transport;

import android.content.Context;

import time.Clock;

public final class CreationContext {

    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public CreationContext(Context context, Clock wallClock, Clock monotonicClock) {
        super();

        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
