// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named c.h_2), not served on Maven;
// only the members app.dispatch.DispatchRunnable case 11/14 names.
package com.applovin.exoplayer2.c;

/** DecoderReuseEvaluation. */
public class h_2 {
}
