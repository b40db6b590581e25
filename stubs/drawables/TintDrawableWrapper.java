// Stand-in for androidx.core's package-private WrappedDrawableApi14/21 (tint wrapper of a drawable), which
// ui.helpers.UiUtils names as drawables.TintDrawableWrapper; built on the framework's DrawableWrapper.
package drawables;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.core.graphics.drawable.TintAwareDrawable;
import androidx.core.graphics.drawable.WrappedDrawable;

public class TintDrawableWrapper extends DrawableWrapper implements WrappedDrawable, TintAwareDrawable {
    public Drawable drawable;
    public Object state;

    public TintDrawableWrapper() {
        super(null);
    }

    public Object createState() {
        return getConstantState();
    }

    public static void ensureInitialized() {
    }

    @Override
    public Drawable getWrappedDrawable() {
        return drawable;
    }

    @Override
    public void setWrappedDrawable(Drawable d) {
        drawable = d;
        setDrawable(d);
    }
}
