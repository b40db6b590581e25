package app.transport;

import android.content.Context;

import time.Clock;

/** What a backend is created with: the context, the two clocks and the backend's name. */
public final class BackendCreationContext {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;
    public final String backendName;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public BackendCreationContext(Context context, Clock wallClock, Clock monotonicClock, String backendName) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
