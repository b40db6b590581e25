// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named m_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.m;

import android.view.Display;

/** VideoFrameReleaseHelper. */
public class m_2 {
    public Display display;

    public static void a(m_2 helper, Display display) {
        helper.display = display;
    }

    /** DisplayHelper. */
    public static class b_2 {
        /** Listener. */
        public interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }
}
