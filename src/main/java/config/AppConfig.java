package config;

import androidx.core.app.NotificationManagerCompat;

import barcode.scanner.QRScannerApplication;

/** App-wide configuration of the start-up code. */
public class AppConfig {
    public static final ReferrerTracker referrerTracker = new ReferrerTracker();
    /** Installers counted as the store (Google Play). */
    public static final String[] installerPackages = {"com.android.vending"};

    /** Whether the user lets the app post notifications. */
    public static boolean canPostNotifications() {
        QRScannerApplication app = QRScannerApplication.instance;
        return app != null && NotificationManagerCompat.from(app).areNotificationsEnabled();
    }
}
