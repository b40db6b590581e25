/*
 * Maps theme numbers 1 to 3 to their call-theme drawables. The chosen number is stored in the
 * default shared preferences under pref_call_screen_theme and defaults to 1 when none was chosen.
 * Access goes through a lazily created, synchronized singleton built on the application instance.
 */
package barcode.scanner.callflash;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;

import barcode.scanner.QRScannerApplication;
import barcode.scanner.qrcode.reader.flashlight.R;

/**
 * The call-screen themes: theme number (from 1) to its animated background, and the chosen
 * theme, kept in the preferences.
 */
public final class CallScreenThemes {
    public static final HashMap<Integer, Integer> themeBackgrounds = new HashMap<>();
    private static CallScreenThemes instance;

    static {
        themeBackgrounds.put(1, R.drawable.call_theme_1);
        themeBackgrounds.put(2, R.drawable.call_theme_2);
        themeBackgrounds.put(3, R.drawable.call_theme_3);
    }

    private final Context context;

    private CallScreenThemes(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CallScreenThemes getInstance() {
        if (instance == null) {
            // QRScannerApplication.instance must be set before the first call, because the
            // constructor calls getApplicationContext on it.
            instance = new CallScreenThemes(QRScannerApplication.instance);
        }
        return instance;
    }

    public int getSelectedTheme() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_call_screen_theme", 1);
    }

    public void setSelectedTheme(int theme) {
        // Any int is stored as is. apply updates the in-memory preferences at once, so
        // getSelectedTheme sees the value immediately while the disk write happens in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_call_screen_theme", theme).apply();
    }
}
