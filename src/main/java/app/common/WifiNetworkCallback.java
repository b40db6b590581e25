/*
 * Empty network callback; every method keeps the ConnectivityManager.NetworkCallback default
 * behavior.
 */
package app.common;

import android.net.ConnectivityManager;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
}
