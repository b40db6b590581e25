// Stand-in for the IAB Open Measurement AdSession (bundled inside Amazon APS, not served), R8-named
// adsession.OmSdkAdSession in app.dispatch.DispatchRunnable case 10: only registerAdView.
package adsession;

import android.view.View;

public class OmSdkAdSession {
    public View adView;

    public void registerAdView(View view) {
        this.adView = view;
    }
}
