// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named c_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.j;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

/** DefaultTrackSelector. */
public class c_2 {
    /** Parameters. */
    public static class c_3 implements g_2 {
        public final Bundle bundle;

        public c_3(Bundle bundle) {
            this.bundle = bundle;
        }

        public static g_2 d(Bundle bundle) {
            return new c_3(bundle);
        }
    }

    /** SelectionOverride. */
    public static class e_2 implements g_2 {
        public final Bundle bundle;

        public e_2(Bundle bundle) {
            this.bundle = bundle;
        }

        public static g_2 b(Bundle bundle) {
            return new e_2(bundle);
        }
    }
}
