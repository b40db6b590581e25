/*
 * Keeps a set of package names in the private "app_lock" preferences. getLockedPackages copies the
 * stored set, isLocked tests membership, and setLocked adds or removes one name and writes the
 * whole set back. The static methods go through QRScannerApplication.instance, so that instance
 * must be set before any of them is called.
 */
package barcode.scanner;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The set of locked packages, kept in the app-lock preferences.
 */
public class AppLockHelper {
    private static final String PREFS = "app_lock";
    private static final String KEY_LOCKED = "locked_packages";

    public final Context context;

    public AppLockHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return QRScannerApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Set<String> getLockedPackages() {
        // Copied because the set returned by getStringSet must not be changed. setLocked edits
        // this copy and stores it.
        return new HashSet<>(prefs().getStringSet(KEY_LOCKED, new HashSet<>()));
    }

    public static boolean isLocked(String packageName) {
        return getLockedPackages().contains(packageName);
    }

    public static void setLocked(String packageName, boolean locked) {
        Set<String> set = getLockedPackages();
        if (locked) {
            set.add(packageName);
        } else {
            set.remove(packageName);
        }
        // apply writes in the background. Adding a name already present, or removing one that is
        // absent, leaves the set unchanged but still writes it.
        prefs().edit().putStringSet(KEY_LOCKED, set).apply();
    }
}
