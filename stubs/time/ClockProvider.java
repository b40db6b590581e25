// Stand-in for TimeModule_UptimeClockFactory (Google transport-runtime, part of Firebase, not served), R8-named time.ClockProvider in the app's
// app.transport classes; only the members they use.
package time;

import javax.inject.Provider;

/** Provides the uptime clock. */
public class ClockProvider implements Provider<Object> {
    @Override
    public Object get() {
        return (Clock) android.os.SystemClock::elapsedRealtime;
    }
}
