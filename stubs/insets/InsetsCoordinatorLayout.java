// Stand-in for coordinatorlayout CoordinatorLayout with its private last-insets and status-bar fields (mLastInsets, mDrawStatusBarBackground), R8-named insets.InsetsCoordinatorLayout in the app's merged app.core2.ComponentAdapter; only the members it uses.
package insets;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** CoordinatorLayout with p = last insets, q = draw status bar background. */
public class InsetsCoordinatorLayout extends CoordinatorLayout {
    public InsetsSnapshot p;
    public boolean q;

    public InsetsCoordinatorLayout(Context context) {
        super(context);
    }
}
