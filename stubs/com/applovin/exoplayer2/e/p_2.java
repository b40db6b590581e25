// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named p_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.e;

/** Seek timestamp converter holder: a = time to target time. */
public class p_2 {
    public long a(long timeUs) {
        return timeUs;
    }
}
