package barcode.scanner.qrcode.reader.flashlight.camera;

import android.content.SharedPreferences;

public enum FrontLightMode {

  ON, AUTO, OFF;

  /**
   * Reads the stored mode; an absent key falls back to OFF, but an unknown stored name makes
   * valueOf throw.
   */
  public static FrontLightMode load(SharedPreferences prefs) {
    String modeString = prefs.getString("preferences_front_light_mode", OFF.toString());
    if (modeString == null) {
      return OFF;
    }
    return valueOf(modeString);
  }
}
