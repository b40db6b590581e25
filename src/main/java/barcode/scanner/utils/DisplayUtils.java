/*
 * Static helpers with no shared state. They cover permission arrays for phone-state and contacts
 * requests, the device's e-mail accounts, a popup offset, usage-access checks and connectivity
 * checks. The usage-access pair reports whether the app holds the GET_USAGE_STATS app-op, and
 * whether a settings screen exists where it can be granted. Both connectivity checks go through
 * isConnected, which looks only at the active network.
 */
package barcode.scanner.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Patterns;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * Permission groups and small device helpers of the call-screen and app-lock screens.
 */
public final class DisplayUtils {
    public static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    /**
     * A single request for both phone-state and contacts, the union of the two one-item arrays
     * above.
     */
    public static final String[] CALL_SCREEN_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};

    private DisplayUtils() {
    }

    /** The e-mail addresses among the device's accounts. */
    public static ArrayList<String> getEmailAccounts(Context context) {
        ArrayList<String> result = new ArrayList<>();
        // Reading accounts without the needed permission can throw SecurityException. The catch
        // then returns whatever was collected before the failure, possibly an empty list.
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                // Account names that are not e-mail addresses are skipped. A name that appears
                // under two accounts is kept once, in first-seen order.
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches() && !result.contains(account.name)) {
                    result.add(account.name);
                }
            }
        } catch (SecurityException ignored) {
        }
        return result;
    }

    /** Vertical offset of a popup shown under the toolbar's settings button: 8 dp up. */
    public static float getPopupOffsetY(Context context) {
        // Converts 8 dp to pixels with the display metrics and negates the result; at density 3
        // that gives -24.
        return -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    public static boolean hasUsageAccessPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // From Android 10 the check uses unsafeCheckOpNoThrow, which replaces checkOpNoThrow
        // there; older versions use checkOpNoThrow.
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts as granted. MODE_DEFAULT, where the system falls back to the
        // ordinary permission check, is reported as not granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isUsageAccessSettingsAvailable(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Some devices have no activity for this settings action. Checking here lets a caller
        // avoid starting an intent that nothing can handle.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isMobileDataConnected(Context context) {
        return isConnected(context, android.net.ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, android.net.ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnected(Context context, int type) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        // Checks the active network only. While Wi-Fi is active, isMobileDataConnected returns
        // false even if mobile data is also up.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
