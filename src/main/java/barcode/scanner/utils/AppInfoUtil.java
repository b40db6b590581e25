/*
 * Asks the PackageManager about another app by package name, turning the not-found exception into
 * a plain answer: false from isAppInstalled, null from getAppIcon.
 */
package barcode.scanner.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Looks up installed apps.
 */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must handle null when the package is not installed.
            return null;
        }
    }
}
