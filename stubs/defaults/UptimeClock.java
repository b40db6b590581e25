// Stand-in for the Google transport-runtime internals (Firebase, not served) (uptime Clock), R8-named defaults.UptimeClock in the app's merged app.core2.ComponentAdapter; only the members it uses.
package defaults;

/** Uptime clock. */
public class UptimeClock {
    public long getTime() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
