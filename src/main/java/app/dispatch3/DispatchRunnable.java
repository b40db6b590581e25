/*
 * Runs one deferred int-valued action on a target object, chosen by kind. Kind 0 requests an ad
 * through OxAdStrategy, kind 1 works on a SideSheetBehavior, and any other kind sets a
 * StateTarget's state. run casts the target without checking, so each kind must be paired with a
 * target of the matching type.
 */
package app.dispatch3;

import android.view.View;

import app.ui.StateTarget;

import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DispatchRunnable implements Runnable {

    public final int    value;
    public final int    kind; // which field/target is holding the logic
    public final Object target;

    public DispatchRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OxAdStrategy.dispatchRequestAd((OxAdStrategy) this.target, this.value);
                return;
            case 1: {
                final SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                final View view = (View) behavior.r.get();
                if (view != null) {
                    behavior.z(view, false, this.value);
                }
                return;
            }
            // Every kind other than 0 or 1, including negative values, lands here, so the target
            // must implement StateTarget or the cast throws ClassCastException.
            default:
                ((StateTarget) this.target).setState(this.value);
        }
    }
}
