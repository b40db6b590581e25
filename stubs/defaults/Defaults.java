// Stand-in for the Google transport-runtime internals (Firebase, not served) (TimeModule), R8-named defaults.Defaults in the app's merged app.core2.ComponentAdapter; only the members it uses.
package defaults;

import clocks.EventClock;

/** The two clocks. */
public final class Defaults {
    public static final EventClock eventClock = new EventClock();
    public static final UptimeClock uptimeClock = new UptimeClock();

    private Defaults() {
    }
}
