// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named b_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.e.c;

import com.applovin.exoplayer2.e.h_2;

/** Extractor of one container format; its factory method. */
public class b_2 implements h_2 {
    public static h_2[] e() {
        return new h_2[]{new b_2()};
    }
}
