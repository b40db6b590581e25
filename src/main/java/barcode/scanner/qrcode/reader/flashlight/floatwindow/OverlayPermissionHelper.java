package barcode.scanner.qrcode.reader.flashlight.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (always true before Android 6).
 */
public final class OverlayPermissionHelper {
    private OverlayPermissionHelper() {
    }

    /**
     * Settings.canDrawOverlays exists only from API 23. The version test short-circuits before it
     * on older devices, which grant the permission at install.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
