// Stand-in for CameraX Config.OptionPriority, R8-named config.WifiDialogPositiveListener in the app's merged app.core2.ComponentAdapter; only the members it uses.
package config;

/** Option priority. */
public enum WifiDialogPositiveListener {
    ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
}
