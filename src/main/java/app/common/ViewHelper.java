/*
 * Static helpers wrapping platform calls that need API 29: creating a WifiNetworkSpecifier builder
 * and setting a view's transition visibility, plus an empty noOp.
 */
package app.common;

import android.net.wifi.WifiNetworkSpecifier;
import android.view.View;

public abstract class ViewHelper {

    public static WifiNetworkSpecifier.Builder createWifiSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }


    public static void noOp() {
    }

    public static void setViewTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }
}
