// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named m_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.l;

/** FlagSet. */
public class m_2 {
    public final android.util.SparseBooleanArray flags = new android.util.SparseBooleanArray();

    public boolean a(int flag) {
        return flags.get(flag);
    }
}
