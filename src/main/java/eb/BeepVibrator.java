package eb;

/**
 * Billing reconnect state of the process lifecycle observer: stopped is set when the app went to
 * the background, release() clears it before a reconnect.
 */
public final class BeepVibrator {
    public static volatile boolean stopped;

    public static void release() {
        stopped = false;
    }
}
