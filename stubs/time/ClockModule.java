// Stand-in for TimeModule (Google transport-runtime, part of Firebase, not served), R8-named time.ClockModule in the app's
// app.transport classes; only the members they use.
package time;

import providers.SingletonProvider;

/** Wall and monotonic clock providers. */
public final class ClockModule {
    public static final SingletonProvider wallClockProvider = new SingletonProvider((Clock) System::currentTimeMillis);
    public static final ClockProvider monotonicClockProvider = new ClockProvider();

    private ClockModule() {
    }
}
