package app.ui.drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(final View view, final WindowInsets insets) {
        final DrawerLayout dl = (DrawerLayout) view;
        final boolean hasInsets = insets.getSystemWindowInsetTop() > 0;
        // DrawerLayout.setChildInsets stores the insets and the draw flag (fields z and A in R8's build).
        dl.setChildInsets(insets, hasInsets);
        // Drawing stays enabled while top insets exist or a background is set, so onDraw still
        // runs.
        dl.setWillNotDraw(!hasInsets && dl.getBackground() == null);
        dl.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
