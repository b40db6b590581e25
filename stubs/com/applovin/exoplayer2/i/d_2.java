// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named d_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.i;

/** Simple subtitle decoder; a = release an output buffer. */
public class d_2 {
    public void a(k_2 buffer) {
        buffer.released = true;
    }
}
