// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named a_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.g;

/** Metadata. */
public class a_2 {
}
