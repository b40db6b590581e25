/*
 * Dispatches a click on one result-screen button to the action code fixed at construction. The
 * actions are joining, copying or sharing a Wi-Fi network parsed from the activity's
 * displayContents, adding a contact, dialing telUri, sharing the contents as a QR image or as
 * text, copying, opening searches in the web view, going back, or editing the stored history
 * content. Branches read and sometimes write fields of the shared ResultActivity, notably
 * displayContents and linkUri. Most of them end by logging a named analytics event.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.analytics.Analytics;
import app.common.ExportUtil;
import app.common.ViewHelper;
import app.common.WifiNetworkCallback;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import com.google.zxing.client.result.WifiParsedResult;
import wifi.WifiConnectTask;

/**
 * One instance is made per button: action selects the branch, and activity supplies both the input
 * contents and the context for every call.
 */
public final class ResultActionListener implements View.OnClickListener {

    public final int action;
    public final ResultActivity activity;

    public ResultActionListener(ResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ResultActivity activity = this.activity;
        // The default label sits in the middle of the switch, but Java matches every case label
        // first, so default runs only for codes other than 0 through 14.
        switch (action) {

            // ACTION
            case 10:
                if (!TextUtils.isEmpty(activity.displayContents)) {
                    // parseWifiFields yields the SSID, network type and password at indexes 0, 1
                    // and 2. A null result skips the whole branch, including the analytics event.
                    String[] fields = ResultActivity.parseWifiFields(activity.displayContents);
                    if (fields != null) {
                        String wifiSsid = fields[0];
                        String networkTypeString = fields[1];
                        String wifiPassword = fields[2];
                        WifiParsedResult uriResult = new WifiParsedResult(networkTypeString, wifiSsid, wifiPassword, false, null, null, null, null);

                        final WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Without a WifiManager neither connection path runs, but the analytics
                        // event below is still logged.
                        if (wifiManager == null) {
                            Log.w("connectWifi", "No WifiManager available from device");
                        } else {
                            WifiConnectTask wifiConnectTask = new WifiConnectTask(wifiManager);
                            // The connect task runs on the shared thread pool. Its callback shows
                            // a success or failure toast based only on the connected flag.
                            wifiConnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uriResult);
                            wifiConnectTask.callback = (network, connected) -> Toast.makeText(activity, connected ? R.string.wifi_connect_success : R.string.wifi_connect_failed, Toast.LENGTH_SHORT).show();

                            // On Android 10 and later, a network request is also made for the
                            // trimmed SSID with the password as a WPA2 passphrase. The request
                            // drops the internet capability, so a Wi-Fi network without internet
                            // can satisfy it. Any exception here is ignored.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    WifiNetworkSpecifier wifiNetworkSpecifier = ViewHelper.createWifiSpecifierBuilder()
                                            .setSsid(wifiSsid.trim())
                                            .setWpa2Passphrase(wifiPassword)
                                            .build();

                                    NetworkRequest networkRequest = new NetworkRequest.Builder()
                                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                            .setNetworkSpecifier(wifiNetworkSpecifier)
                                            .build();

                                    WifiNetworkCallback networkCallback = new WifiNetworkCallback();
                                    connectivityManager.requestNetwork(networkRequest, networkCallback);
                                } catch (Exception ignored) { }
                            }
                        }
                        Analytics.logEventWithContext(activity, "wifi_connect");
                    }
                }
                break;

            case 11:
                if (!TextUtils.isEmpty(activity.displayContents)) {
                    String[] fields = ResultActivity.parseWifiFields(activity.displayContents);
                    if (fields != null) {
                        String wifiPassword = fields[2];
                        // Copies only the password at index 2, not the whole scanned text.
                        ExportUtil.copyToClipboard(activity, wifiPassword);
                        Toast.makeText(activity, activity.getResources().getString(R.string.function_text_copy_successfully),
                                Toast.LENGTH_SHORT).show();
                        Analytics.logEventWithContext(activity, "wifi_copy_password");
                    }
                }
                break;
            case 12:
                if (!TextUtils.isEmpty(activity.displayContents)) {
                    String[] fields = ResultActivity.parseWifiFields(activity.displayContents);
                    if (fields != null) {
                        // Rebuilds a Wi-Fi QR payload in the order type, SSID, password. For
                        // example, SSID Home, type WPA and password abc give
                        // WIFI:T:WPA;S:Home;P:abc;; which is then encoded as a bitmap.
                        StringBuilder sb = new StringBuilder();
                        sb.append("WIFI:");
                        sb.append("T:").append(fields[1]).append(";");
                        sb.append("S:").append(fields[0]).append(";");
                        sb.append("P:").append(fields[2]).append(";");
                        sb.append(";");
                        Bitmap bitmap = activity.encodeAsBitmap("TEXT_TYPE", sb.toString());
                        if (bitmap != null) {
                            activity.linkUri = ExportUtil.cacheBitmapForSharing(activity, bitmap);
                        }
                    }
                }
                // linkUri lives on the activity, so if parsing or encoding fails here, a URI
                // cached by an earlier share is still used. Only when none exists does it fall
                // back to sharing plain text.
                if (activity.linkUri != null) {
                    ExportUtil.shareImage(activity, activity.linkUri, activity.displayContents, null);
                } else {
                    ExportUtil.shareText(activity, activity.displayContents, null);
                }
                Analytics.logEventWithContext(activity, "wifi_share");
                break;
            case 13:
                if (!TextUtils.isEmpty(activity.displayContents)) {
                    String[] fields = ResultActivity.parseWifiFields(activity.displayContents);
                    if (fields != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("WIFI:");
                        sb.append("T:").append(fields[1]).append(";");
                        sb.append("S:").append(fields[0]).append(";");
                        sb.append("P:").append(fields[2]).append(";");
                        sb.append(";");
                        Bitmap bitmap = activity.encodeAsBitmap("TEXT_TYPE", sb.toString());
                        if (bitmap != null) {
                            activity.linkUri = ExportUtil.cacheBitmapForSharing(activity, bitmap);
                        }
                    }
                }
                // Same as the previous branch, except that the share is aimed at a fixed package
                // name and no analytics event is logged.
                if (activity.linkUri != null) {
                    ExportUtil.shareImage(activity, activity.linkUri, activity.displayContents, "com.facebook.orca");
                } else {
                    ExportUtil.shareText(activity, activity.displayContents, "com.facebook.orca");
                }
                break;
            case 14:
                ResultActivity activity1 = this.activity;
                // Splits on a colon followed by a space and requires exactly two parts. So Tel:
                // 123 yields 123, while text with no separator or with a second one adds nothing.
                String[] strings5 = !TextUtils.isEmpty(activity1.displayContents) ? activity1.displayContents.split("\\: ") : null;
                if (strings5 != null && strings5.length == 2) {
                    // The second part is passed as a one-element array in the fourth parameter
                    // position, and every other contact field is null.
                    ExportUtil.insertContact(activity1, null, null, null, new String[]{strings5[1]},
                            null, null, null, null,
                            null, null, null, null, null,
                            null, null, null);
                    Analytics.logEventWithContext(activity1, "contact_add");
                }
                break;
            default: {
                String lastCall = activity.telUri;
                // ACTION_DIAL opens the dialer with the telUri number filled in; it does not place
                // the call.
                ExportUtil.startActivitySafely(activity, new Intent(Intent.ACTION_DIAL, Uri.parse(lastCall)));
                Analytics.logEventWithContext(activity, "contact_call");
                break;
            }

            // SHARE
            case 0:
                // Encodes displayContents as a QR bitmap and caches it for sharing, overwriting
                // linkUri only when encoding succeeds.
                Bitmap bitmap = activity.encodeAsBitmap("TEXT_TYPE", activity.displayContents);
                if (bitmap != null) {
                    activity.linkUri = ExportUtil.cacheBitmapForSharing(activity, bitmap);
                }
                if (activity.linkUri != null) {
                    ExportUtil.shareImage(activity, activity.linkUri, activity.displayContents, "com.facebook.orca");
                } else {
                    ExportUtil.shareText(activity, activity.displayContents, "com.facebook.orca");
                }
                break;
            case 2:
                // Same encoding and fallback as case 0, but offered to any app and logged as an
                // authentication share.
                Bitmap bitmap2 = activity.encodeAsBitmap("TEXT_TYPE", activity.displayContents);
                if (bitmap2 != null) {
                    activity.linkUri = ExportUtil.cacheBitmapForSharing(activity, bitmap2);
                }
                if (activity.linkUri != null) {
                    ExportUtil.shareImage(activity, activity.linkUri, activity.displayContents, null);
                } else {
                    ExportUtil.shareText(activity, activity.displayContents, null);
                }
                Analytics.logEventWithContext(activity, "authentication_share");
                break;
            case 4:
                // Products are shared as text only, never as an image.
                ExportUtil.shareText(activity, activity.displayContents, null);
                Analytics.logEventWithContext(activity, "product_share");
                break;
            case 6:
                // Same encoding and fallback as case 2, logged as a weblink share.
                Bitmap bitmap3 = activity.encodeAsBitmap("TEXT_TYPE", activity.displayContents);
                if (bitmap3 != null) {
                    activity.linkUri = ExportUtil.cacheBitmapForSharing(activity, bitmap3);
                }
                if (activity.linkUri != null) {
                    ExportUtil.shareImage(activity, activity.linkUri, activity.displayContents, null);
                } else {
                    ExportUtil.shareText(activity, activity.displayContents, null);
                }
                Analytics.logEventWithContext(activity, "weblink_share");
                break;

            // COPY
            case 7:
                // Copies the whole displayContents, then confirms with a toast.
                ExportUtil.copyToClipboard(activity, activity.displayContents);
                Toast.makeText(activity, activity.getResources().getString(R.string.function_text_copy_successfully),
                        Toast.LENGTH_SHORT).show();
                Analytics.logEventWithContext(activity, "weblink_copy");
                break;

            // SEARCH
            case 1:
                // The domain suffix comes from the country lookup in SearchDomains. The contents
                // are appended as is, without URL encoding, and the page opens in the in-app web
                // view.
                String domain = SearchDomains.getCachedDomain(SearchDomains.countryDomains, activity);
                String queryUrl = "https://search.rakuten." + domain + "/search/mall/" + activity.displayContents;
                activity.openInWebView(queryUrl);
                Analytics.logEventWithContext(activity, "scan_product_rakuten");
                break;
            case 3:
                // Same pattern as case 1 with a different host and query path; the contents are
                // again unencoded.
                String domain2 = SearchDomains.getCachedDomain(SearchDomains.countryDomains, activity);
                String queryUrl2 = "https://m.ebay." + domain2 + "/sch/i.html?_nkw=" + activity.displayContents;
                activity.openInWebView(queryUrl2);
                Analytics.logEventWithContext(activity, "scan_product_ebay");
                break;

            // OPEN
            case 5:
                activity.openUrl();
                Analytics.logEventWithContext(activity, "weblink_open");
                break;

            // BACK
            case 8:
                // Going through onBackPressed keeps any back handling the activity defines.
                activity.onBackPressed();
                Analytics.logEventWithContext(activity, "up_back");
                break;

            // EDIT
            case 9:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                AlertDialog alertDialog2 = alertDialog.create();
                View alert_view = LayoutInflater.from(activity).inflate(R.layout.edit_alert_view, null);
                EditText et_alert_content = (EditText) alert_view.findViewById(R.id.et_alert_content);
                // Prefills the editor with the history table's content for dbItemId. OK and Cancel
                // get listeners that receive the EditText and alertDialog2.
                String contentText = activity.historyRepository.queryContent("history", activity.dbItemId);
                et_alert_content.setText(contentText);
                alertDialog.setView(alert_view);
                alertDialog.setPositiveButton(R.string.button_ok, new NoteSaveClickListener(activity, et_alert_content, alertDialog2, 1));
                alertDialog.setNegativeButton(R.string.button_cancel, new DialogButtonClickListener(alertDialog2, 1));
                alertDialog.show();
                break;
        }
    }
}
