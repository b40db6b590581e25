/*
 * Handles raw touches for three targets chosen by id: the dropdown's tap timing, an ad view's
 * click detection, and a SearchView.
 */
package textfield;

import android.view.MotionEvent;
import android.view.View;

import com.amazon.aps.ads.util.adview.p7000;
import com.google.android.material.search.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class TouchActionListener implements View.OnTouchListener {

    public final Object target;
    public final int _id;

    public TouchActionListener(Object obj, int i) {
        this._id = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        switch (this._id) {
            case 0:
                DropdownIconDelegate dropdown = (DropdownIconDelegate) obj;
                dropdown.getClass();
                // Only ACTION_UP (1) is handled. Returning false leaves every event to the view's
                // normal handling.
                if (motionEvent.getAction() != 1) {
                    return false;
                }
                // Example: with an activation at t, an up at t+200 ms keeps the dirty flag. An up
                // at t+500 ms, or a clock that moved backwards, clears it before the toggle.
                long elapsed = System.currentTimeMillis() - dropdown.dropdownActivatedAt;
                // The flag is cleared only when the last activation lies outside the 0..300 ms window
                if (elapsed < 0L || elapsed > 300L) {
                    dropdown.dropdownDirty = false;
                }
                dropdown.toggleDropdown();
                // After the toggle, the flag is raised and the time is stamped, which starts a new
                // 300 ms window for the next up event.
                dropdown.dropdownDirty = true;
                dropdown.dropdownActivatedAt = System.currentTimeMillis();
                return false;
            case 1:
                p7000 adView = (p7000) obj;
                Intrinsics.checkNotNullParameter(adView, "this$0");
                // The ad view's result decides whether this touch is consumed.
                return adView.detectAdClick(motionEvent);
            default:
                int i = SearchView.F;
                SearchView searchView = (SearchView) obj;
                // f runs only when g returns true, and in either case the event is not consumed.
                if (!searchView.g()) {
                    return false;
                }
                searchView.f();
                return false;
        }
    }
}
