package barcode.scanner.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The hint shown over the system settings page the user was sent to for a permission.
 */
public final class PermissionUtil {
    /**
     * Only the most recent tip is kept, and reset cancels that one.
     */
    public static Toast tip;

    private PermissionUtil() {
    }

    public static void reset() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }

    public static void showTip(Context context, String text) {
        // The application context keeps the long-lived toast from holding the activity that asked
        // for it.
        tip = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        tip.show();
    }
}
