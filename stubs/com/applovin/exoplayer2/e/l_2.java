// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named l_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.e;

import android.net.Uri;
import java.util.Map;

/** ExtractorsFactory. */
public interface l_2 {
    h_2[] createExtractors();

    default h_2[] a(Uri uri, Map map) {
        return createExtractors();
    }
}
