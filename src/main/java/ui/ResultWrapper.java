package ui;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

/** A decoded code parsed by zxing's ResultParser (what ResultFactory.parse gives the scan job and the history store). */
public final class ResultWrapper {
    public final ParsedResult parsed;

    public ResultWrapper(ParsedResult parsed) {
        this.parsed = parsed;
    }

    /**
     * The text the result page shows, without carriage returns. A Wi-Fi code gives the three
     * "label:value" lines ResultActivity.parseWifiFields reads, a phone number the "label: number"
     * its tiles split.
     */
    public CharSequence getDisplayText() {
        if (parsed instanceof WifiParsedResult) {
            WifiParsedResult wifi = (WifiParsedResult) parsed;
            // A null password becomes an empty "P:" line, so ResultActivity.parseWifiFields always
            // finds three lines.
            return "S:" + wifi.getSsid() + "\nT:" + wifi.getNetworkEncryption() + "\nP:" + (wifi.getPassword() == null ? "" : wifi.getPassword());
        }
        if (parsed instanceof TelParsedResult) {
            // The space after "Tel:" is part of the "label: number" form the tiles split.
            return "Tel: " + ((TelParsedResult) parsed).getNumber();
        }
        // Only this branch strips carriage returns; the Wi-Fi and phone texts are built without
        // any.
        return parsed.getDisplayResult().replace("\r", "");
    }
}
