// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named g_2), not served on Maven;
// only the members the ad SDK's merged DispatchTask (case 8, never built) names.
package com.applovin.exoplayer2.d;

/** DrmSessionEventListener. */
public interface g_2 {
    void onDrmSessionAcquired(int state);

    default void onDrmSessionManagerError(Exception error) {
    }

    /** EventDispatcher. */
    class a_2 {
        /** The drmSessionAcquired lambda: tells the listener the session state. */
        public static void c(a_2 dispatcher, g_2 listener, int state) {
            listener.onDrmSessionAcquired(state);
        }

        /** The drmSessionManagerError lambda (app.dispatch.DispatchRunnable case 12). */
        public static void e(a_2 dispatcher, g_2 listener, Exception error) {
            listener.onDrmSessionManagerError(error);
        }
    }
}
