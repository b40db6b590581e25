// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named k_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.i;

/** Decoder output buffer. */
public class k_2 {
    public boolean released;
}
