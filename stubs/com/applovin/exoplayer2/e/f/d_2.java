// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named d_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.e.f;

import com.applovin.exoplayer2.e.h_2;

/** Mp3Extractor. */
public class d_2 implements h_2 {
    public static h_2[] e() {
        return new h_2[]{new d_2()};
    }

    /** REQUIRED_ID3_FRAME_PREDICATE: only COMM and TXXX frames of the major versions it reads. */
    public static boolean f(int majorVersion, int id0, int id1, int id2, int id3) {
        return (id1 == 67 && id2 == 79 && id3 == 77 && (id0 == 67 || majorVersion == 2))
                || (id1 == 76 && id2 == 65 && id3 == 77 && (id0 == 77 || majorVersion == 2));
    }
}
