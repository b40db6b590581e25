// Stand-in for Amazon APS DtbOmSdkSessionManager (outside ad network, not served): only the R8 lambda c
// that app.dispatch.DispatchRunnable case 10 calls.
package com.amazon.device.ads;

import android.view.View;

import adsession.OmSdkAdSession;

public class DtbOmSdkSessionManager {
    /** registerAdView lambda: ties the ad view to the measurement session. */
    public static void c(DtbOmSdkSessionManager manager, View view, OmSdkAdSession session) {
        session.registerAdView(view);
    }
}
