// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named c_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.i;

/** Subtitle decoder; a = release an output buffer. */
public class c_2 {
    public static void a(c_2 decoder, k_2 buffer) {
        buffer.released = true;
    }
}
