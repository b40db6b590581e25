// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named g_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2;

/** Bundleable. */
public interface g_2 {
    /** Bundleable.Creator. */
    interface a_2 {
        g_2 fromBundle(android.os.Bundle bundle);
    }
}
