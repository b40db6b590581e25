// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named h_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.e;

/** Extractor. */
public interface h_2 {
}
