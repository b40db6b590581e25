// Stand-in for the old OxSdk ad SDK build (R8-named com.adsdk.a.*, not in this tree, no ad network served):
// only the member app.dispatch.DispatchRunnable case 4 calls.
package com.adsdk.a;

import android.app.Activity;

/** An old show helper: with no ad network it keeps the requested unit and shows a placeholder ad only. */
public class l0_2 {
    public String shownUnit;
    public Activity activity;

    public static void m(l0_2 helper, String adUnitName, Activity activity) {
        helper.shownUnit = adUnitName;
        helper.activity = activity;
    }
}
