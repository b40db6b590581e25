package helper;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import res.DrawableLoader;

/** Result-screen tile helper: puts the icon into the tile and hands back the context for its label. */
public final class ResultViewHelper {
    private ResultViewHelper() {
    }

    public static Context applyIcon(Resources resources, int drawableId, Resources.Theme theme,
            ImageView imageView, Context context) {
        imageView.setImageDrawable(DrawableLoader.getDrawable(resources, drawableId, theme));
        return context;
    }
}
