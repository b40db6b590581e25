package permission;

import android.content.Context;
import android.os.Build;

import barcode.scanner.service.QrBaseService;

/** Broadcast handling of PermanentReceiver: starts the sticky service again (below API 31). */
public class PermissionUtil {
    public static void handleBroadcast(Context context) {
        // From API 31 the system restricts starting services from the background, so nothing is
        // started.
        if (Build.VERSION.SDK_INT < 31) {
            QrBaseService.launch(context);
        }
    }
}
