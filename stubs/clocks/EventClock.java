// Stand-in for the Google transport-runtime internals (Firebase, not served) (Clock), R8-named clocks.EventClock in the app's merged app.core2.ComponentAdapter; only the members it uses.
package clocks;

/** Wall clock. */
public class EventClock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
