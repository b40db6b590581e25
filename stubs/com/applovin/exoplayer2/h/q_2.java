// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named h.q_2), not served on Maven;
// only the members app.dispatch.DispatchRunnable case 13 names.
package com.applovin.exoplayer2.h;

/** MediaSourceEventListener. */
public interface q_2 {
    default void onDownstreamFormatChanged(m_2 mediaLoadData) {
    }

    /** EventDispatcher. */
    class a_2 {
        /** The downstreamFormatChanged lambda. */
        public static void d(a_2 dispatcher, q_2 listener, m_2 mediaLoadData) {
            listener.onDownstreamFormatChanged(mediaLoadData);
        }
    }
}
