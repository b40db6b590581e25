/*
 * Builds a short toast from a string resource id but does not show it, so callers must call show
 * themselves.
 */
package ui.widget.toast.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }
}
