/*
 * Checks and requests runtime permissions and sorts the answers. requestPermissions hands the
 * array to ActivityCompat, and the activity's onRequestPermissionsResult must then pass its arrays
 * here along with the objects to notify. Each receiver that implements PermissionCallbacks gets
 * the granted list and then the denied list, each only when it is non-empty.
 * somePermissionPermanentlyDenied and openAppSettings serve the denied path by sending the user to
 * the app's system settings page.
 */
package barcode.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper in the EasyPermissions shape: a request's answer is split into the
 * granted and the denied permissions and reported to the PermissionCallbacks receivers.
 */
public final class PermissionHelper {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private PermissionHelper() {
    }

    /**
     * With no permissions passed, the loop is skipped and the result is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Both bounds are checked, so a cancelled request, which reports empty arrays, gives two
        // empty lists and no callbacks.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Objects that do not implement PermissionCallbacks are skipped. For example, CAMERA
        // granted and another permission denied calls onPermissionsGranted with [CAMERA], then
        // onPermissionsDenied with the other one.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /** True when one of the refused permissions can no longer be asked for (never ask again). */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            // The rationale check is also false before a permission has ever been asked for, so
            // only pass permissions that were just denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static void openAppSettings(Activity activity) {
        // The package URI opens this app's own details page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
