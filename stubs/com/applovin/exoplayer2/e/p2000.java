// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named p2000), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.e;

import android.net.Uri;
import java.util.Map;

/** ExtractorsFactory defaults. */
public final class p2000 {
    public static h_2[] a(l_2 factory, Uri uri, Map map) {
        return factory.createExtractors();
    }

    public static h_2[] b() {
        return new h_2[0];
    }
}
