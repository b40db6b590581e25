// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named p1000), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.l;

import java.util.concurrent.ThreadFactory;

/** Named thread factory (R8 multi-role): kind 1 = threads named after the prefix. */
public class p1000 implements ThreadFactory {
    public final String name;
    public final int kind;

    public p1000(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, name);
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }
}
