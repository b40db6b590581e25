// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named b_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

/** ColorInfo; its Bundleable CREATOR. */
public class b_2 implements g_2 {
    public final Bundle bundle;

    public b_2(Bundle bundle) {
        this.bundle = bundle;
    }

    public static g_2 b(Bundle bundle) {
        return new b_2(bundle);
    }
}
