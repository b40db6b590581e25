// Stand-in for the Amazon APS SDK's ad web view (R8-named p7000; APS is an outside ad network, not served): only
// detectAdClick, which textfield.TouchActionListener calls. It records the tap; the touch is never consumed.
package com.amazon.aps.ads.util.adview;

import android.view.MotionEvent;

public class p7000 {
    public boolean adClicked;
    public String lastScript;

    /** evaluateJavascript lambda (app.dispatch.DispatchRunnable case 9): no ad web view here, so no value comes back. */
    public static void a(p7000 view, String script, android.webkit.ValueCallback valueCallback) {
        view.lastScript = script;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
    }

    public boolean detectAdClick(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adClicked = true;
        }
        return false;
    }
}
