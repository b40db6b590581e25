// Stand-in for an R8-merged View.OnLayoutChangeListener (named androidx.appcompat.widget.k2_2 in the app); kind 1 is
// material TooltipDrawable's attached-view listener as used by app.ui.badge.BadgeTextDrawable: it keeps the
// drawable's anchor rectangle on the view's visible window frame.
package androidx.appcompat.widget;

import android.view.View;

public class k2_2 implements View.OnLayoutChangeListener {
    public final Object target;
    public final int kind;

    public k2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 1 && target instanceof app.ui.badge.BadgeTextDrawable) {
            v.getWindowVisibleDisplayFrame(((app.ui.badge.BadgeTextDrawable) target).anchorRect);
        }
    }
}
