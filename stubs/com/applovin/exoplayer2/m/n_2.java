// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named m.n_2), not served on Maven;
// only the members app.dispatch.DispatchRunnable case 14 names.
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.v_2;

/** VideoRendererEventListener. */
public interface n_2 {
    default void onVideoInputFormatChanged(v_2 format, h_2 evaluation) {
    }

    /** EventDispatcher. */
    class a_2 {
        public final n_2 listener;

        public a_2(n_2 listener) {
            this.listener = listener;
        }

        /** The inputFormatChanged lambda. */
        public static void e(a_2 dispatcher, v_2 format, h_2 evaluation) {
            dispatcher.listener.onVideoInputFormatChanged(format, evaluation);
        }
    }
}
