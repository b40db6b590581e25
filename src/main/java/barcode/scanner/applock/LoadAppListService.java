/*
 * Holds the fixed set of package names the app lock offers. Packages that are not installed are
 * skipped where the list is read, and the private constructor prevents instances.
 */
package barcode.scanner.applock;

/**
 * The apps the app lock offers to lock (when installed).
 */
public final class LoadAppListService {
    /**
     * The lock list shows apps in this array's order.
     */
    public static final String[] supportedPackages = {"com.whatsapp", "com.facebook.katana", "com.facebook.orca",
            "com.instagram.android", "com.google.android.gm", "com.android.chrome", "com.google.android.apps.photos",
            "com.android.vending", "org.telegram.messenger", "com.snapchat.android", "com.twitter.android",
            "com.google.android.youtube", "com.android.settings", "com.android.contacts", "com.android.mms"};

    private LoadAppListService() {
    }
}
