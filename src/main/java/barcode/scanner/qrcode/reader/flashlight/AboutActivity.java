/*
 * Shows the about layout with its toolbar: navigation clicks go to ClickActionListener with code 3
 * and menu clicks to HistoryObserver with code 4. The version text comes from the installed
 * package info.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.callback.HistoryObserver;
import base.BaseActivity;
import textfield.ClickActionListener;

/** About screen: app name and version; its toolbar menu shares the app (HistoryObserver 4). */
public class AboutActivity extends BaseActivity {
    public static final int MARKER = 0;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.screens_about);
        toolbar.setNavigationIcon(R.drawable.screens_ic_done);
        toolbar.setNavigationOnClickListener(new ClickActionListener(this, 3));
        toolbar.inflateMenu(R.menu.menu_about);
        toolbar.setOnMenuItemClickListener(new HistoryObserver(this, 4));
        // If the package lookup throws, the name stays empty and the label reads only "V".
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText("V" + versionName);
    }
}
