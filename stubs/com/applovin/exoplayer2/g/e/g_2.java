// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named g_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.g.e;

/** Id3Decoder. */
public class g_2 {
    /** FramePredicate. */
    public interface a_2 {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    /** Default predicate: accepts every frame. */
    public static boolean c(int majorVersion, int id0, int id1, int id2, int id3) {
        return true;
    }
}
