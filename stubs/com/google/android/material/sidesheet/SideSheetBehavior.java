// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior (material 1.8+; the build serves
// material 1.4.0, which lacks it): only the member the ad SDK's merged SideSheetCallback (never built) calls.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    private int state;
    public java.lang.ref.WeakReference<android.view.View> r;

    public void setState(int state) {
        this.state = state;
    }

    /** startSettling (app.dispatch3.DispatchRunnable case 1): no drag helper here, the sheet takes the state at once. */
    public void z(android.view.View child, boolean releasing, int state) {
        setState(state);
    }
}
