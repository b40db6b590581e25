/*
 * Shows the scan tips screen from its layout and styles its toolbar with the help title, a black
 * status bar and title, a white background and a return icon whose clicks go to a
 * ClickActionListener.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import ui.ResultFactory;

import textfield.ClickActionListener;

public class ScanTipsActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_tips);
        ResultFactory.setStatusBarColor(ScanTipsActivity.this, ScanTipsActivity.this.getResources().getColor(R.color.color_black));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.menu_help));
        toolbar.setTitleTextAppearance(ScanTipsActivity.this, R.style.MainToolbarTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_black));
        // The title and its text appearance are set before the toolbar becomes the support action
        // bar. The margin, icon, background and click listener are applied to it afterwards.
        setSupportActionBar(toolbar);
        toolbar.setTitleMarginStart((int) getResources().getDimension(R.dimen.toolbar_title_margin));
        toolbar.setNavigationIcon(R.drawable.ic_return);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        toolbar.setNavigationOnClickListener(new ClickActionListener(this, 7));
    }
}
