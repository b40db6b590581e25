// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named b.g_2), not served on Maven;
// only the members app.dispatch.DispatchRunnable case 11 names.
package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.v_2;

/** AudioRendererEventListener. */
public interface g_2 {
    default void onAudioInputFormatChanged(v_2 format, h_2 evaluation) {
    }

    /** EventDispatcher. */
    class a_2 {
        public final g_2 listener;

        public a_2(g_2 listener) {
            this.listener = listener;
        }

        /** The inputFormatChanged lambda. */
        public static void d(a_2 dispatcher, v_2 format, h_2 evaluation) {
            dispatcher.listener.onAudioInputFormatChanged(format, evaluation);
        }
    }
}
