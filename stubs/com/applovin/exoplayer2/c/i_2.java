// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named i_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.c;

/** MediaCodecAdapter. */
public interface i_2 {
    /** OnFrameRenderedListener-style callback of the adapter. */
    interface a_2 {
        void releaseOutputBuffer(i_2 mediaCodecAdapter);
    }
}
