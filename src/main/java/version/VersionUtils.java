package version;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Version helpers. */
public class VersionUtils {

    /** The installed versionCode of this app, or -1 when the package info can't be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // -1 is never a real versionCode, which is always positive, so callers can tell
            // failure apart.
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
