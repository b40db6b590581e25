package toast;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Shows a toast; on Android 7.1 its view first gets a ToastCallback context (attach), so a late
 * window token cannot crash the app.
 */
public final class ToastHelper {
    /** Left by the shrinker; read by callers, never set. */
    public static int b;

    public final Context context;
    public final Toast toast;

    public ToastHelper(Context context, Toast toast) {
        this.context = context;
        this.toast = toast;
    }

    public static void attach(View view, ToastCallback callback) {
        // Only API 25 (Android 7.1) gets the context swap; other levels keep the view untouched.
        if (view == null || Build.VERSION.SDK_INT != 25) {
            return;
        }
        try {
            // This depends on View's private mContext field. If reflection fails, the toast still
            // shows, just unguarded.
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, callback);
        } catch (Throwable ignored) {
            // the view keeps its own context
        }
    }

    /**
     * attach is not called here, so the view must be attached before show for the guard to apply.
     */
    public final void show() {
        toast.show();
    }
}
