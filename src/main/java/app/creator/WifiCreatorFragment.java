/*
 * Creator screen for Wi-Fi credentials. The SSID, password and a security type chosen in a spinner
 * are built into a WIFI: barcode string. History and the result screen instead get SSID, password
 * and type name joined by newlines. securityType picks the strings used for the encryption part
 * and, when it is 2, removes the password requirement. onCreateView wires the spinner's listener
 * and the password-hiding checkbox.
 */
package app.creator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.q1_2;

import app.analytics.Analytics;

import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import app.common.ExportUtil;

import java.util.HashMap;

public class WifiCreatorFragment extends BaseCreatorFragment {
    public EditText ssidInput;
    public EditText passwordInput;
    public Spinner securitySpinner;
    public View passwordIndicator;
    /**
     * 0 selects the WPA strings, 1 WEP and 2 none; any other value keeps the WPA defaults set in
     * validate.
     */
    public int securityType;

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        HashMap<Integer, Integer> requiredFields = new HashMap<>();
        requiredFields.put(R.id.et_wifi_ssid, R.id.iv_wifi_ssid_empty_indicator);
        // With security type 2 the password is optional, so only the SSID indicator can appear.
        if (securityType != 2) {
            requiredFields.put(R.id.et_wifi_pwd, R.id.iv_wifi_pwd_empty_indicator);
        }

        return requiredFields;
    }

    @Override
    public final boolean validate() {
        if (!super.validate()) {
            return true;
        }

        // The WPA strings are defaults, so a securityType outside 0 to 2 still yields a WPA
        // payload.
        String
                ssid = ssidInput.getText().toString(),
                pwd = passwordInput.getText().toString(),
                encType = getResources().getString(R.string.create_wifi_type_wpa),
                selectedType = getResources().getString(R.string.wpa_text);

        // encType goes into the barcode payload, while selectedType is the readable name kept in
        // history and the result.
        switch (securityType) {
            case 0:
                encType = getResources().getString(R.string.create_wifi_type_wpa);
                selectedType = getResources().getString(R.string.wpa_text);
                break;
            case 1:
                encType = getResources().getString(R.string.wep_text);
                selectedType = getResources().getString(R.string.wep_text);
                break;
            case 2:
                encType = getResources().getString(R.string.create_wifi_type_none);
                selectedType = getResources().getString(R.string.none_text);
                break;
        }

        // Example: WPA type, SSID "Home" and password "pw" give "WIFI:T:<wpa type>;S:Home;P:pw;;";
        // SSID and password have '\', ';', ',', ':' and '"' escaped with a backslash.
        String content = "WIFI:T:" + encType + ";S:" + escapeWifiField(ssid) + ";P:" + escapeWifiField(pwd) + ";;";

        Bitmap barcode = ExportUtil.encodeQrCode(getActivity(), "TEXT_TYPE", content);

        if (null != barcode) {
            Analytics.logEvent(getActivity(), "create_success_wifi");
            Uri fileUri = ExportUtil.cacheBitmapForSharing(getActivity(), barcode);

            // An empty password is dropped by joinNonEmpty, so an open network stores two lines:
            // the SSID and the type name.
            String value = joinNonEmpty(ssid, pwd, selectedType);
            // The full WIFI: string is stored as text, and the readable lines go to input_content.
            long itemID = saveToHistory("WIFI", System.currentTimeMillis(), fileUri, content, value);
            Intent intent = new Intent(getActivity(), CreatorResultActivity.class);
            intent.putExtra("Bitmap", fileUri);
            intent.putExtra("Type", "WIFI");
            intent.putExtra("DBItemId", String.valueOf(itemID));
            intent.putExtra("content", value);
            startActivity(intent);
        }
        return true;
    }

    /**
     * Scans the input once, so a backslash that is already there gets doubled rather than read as
     * an escape. For example a\;b gives a\\\;b, and empty input gives an empty string.
     */
    private static String escapeWifiField(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wifi_creator, container, false);
        ssidInput = root.findViewById(R.id.et_wifi_ssid);
        passwordInput = root.findViewById(R.id.et_wifi_pwd);
        securitySpinner = root.findViewById(R.id.spinner_wifi_type);
        passwordIndicator = root.findViewById(R.id.iv_wifi_pwd_empty_indicator);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.wifi_type, R.layout.item_wifi_type_default);
        // Closed and open spinner items use separate item layouts.
        adapter.setDropDownViewResource(R.layout.item_wifi_type_drop_down);
        securitySpinner.setAdapter(adapter);
        securitySpinner.setOnItemSelectedListener(new q1_2(this, 2));
        ((CheckBox) root.findViewById(R.id.checkbox_pwd_hidden)).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
        return root;
    }
}
