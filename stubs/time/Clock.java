// Stand-in for Clock (Google transport-runtime, part of Firebase, not served), R8-named time.Clock in the app's
// app.transport classes; only the members they use.
package time;

/** A clock in milliseconds. */
public interface Clock {
    long getTime();
}
