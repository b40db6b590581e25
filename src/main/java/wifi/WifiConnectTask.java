package wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.client.result.WifiParsedResult;

/**
 * Joins the Wi-Fi network of a scanned code in the background (zxing WifiConfigManager): turns
 * Wi-Fi on, adds the network (open, WEP or WPA) and enables it; the callback hears the outcome on
 * the main thread.
 */
public final class WifiConnectTask extends AsyncTask<WifiParsedResult, Object, Boolean> {
    private static final String TAG = "WifiConnectTask";

    /** Told whether the network was added and enabled. */
    public interface Callback {
        void onWifiConnectResult(WifiParsedResult network, boolean connected);
    }

    public final WifiManager wifiManager;
    public Callback callback;
    private WifiParsedResult network;

    public WifiConnectTask(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    protected Boolean doInBackground(WifiParsedResult... args) {
        network = args[0];
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            // The radio takes a moment to come on, and a network added before that is refused.
            for (int i = 0; i < 10 && !wifiManager.isWifiEnabled(); i++) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        String ssid = network.getSsid();
        if (ssid == null || ssid.isEmpty()) {
            return false;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(ssid);
        config.hiddenSSID = network.isHidden();
        String type = network.getNetworkEncryption();
        String password = network.getPassword();
        if (type == null || "nopass".equalsIgnoreCase(type) || password == null || password.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if ("WEP".equalsIgnoreCase(type)) {
            config.wepKeys[0] = quoted(password);
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = quoted(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int id = wifiManager.addNetwork(config);
        if (id < 0) {
            Log.w(TAG, "Unable to add network " + ssid);
            return false;
        }
        return wifiManager.enableNetwork(id, true);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        if (callback != null) {
            callback.onWifiConnectResult(network, Boolean.TRUE.equals(connected));
        }
    }

    private static String quoted(String s) {
        return s.startsWith("\"") && s.endsWith("\"") ? s : "\"" + s + "\"";
    }
}
