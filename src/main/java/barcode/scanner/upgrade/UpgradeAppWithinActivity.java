/*
 * Shows the new-version dialog screen from a NewVersionInfo passed in the launching intent.
 * onCreate reads that info and the compulsory flag, falling back to an empty NewVersionInfo when
 * either the intent or the extra is missing, then joins the semicolon-separated change list into
 * lines. The close and ok buttons go to DialogButtonListener with codes 0 and 1, and the
 * is_show_update_dialog preference is set to false once the dialog is shown.
 */
package barcode.scanner.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import barcode.scanner.entity.NewVersionInfo;
import barcode.scanner.qrcode.reader.flashlight.R;

import base.BaseActivity;

import prefs.PreferenceUtil;

import dialog.DialogButtonListener;

/**
 * 应用内升级版本更新对话框
 * Dialog prompting the user there is a new version.
 */
public class UpgradeAppWithinActivity extends BaseActivity {

    public static final int dismissCode = 0;

    /**
     * Read from the isCompulsoryUpgrading extra; false when the extra is absent or there is no
     * intent.
     */
    public boolean compulsory;

    public NewVersionInfo versionInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_new_version_dialog);

        Intent intent = getIntent();
        if (intent != null) {
            versionInfo = intent.getParcelableExtra("upgrade_info");

            compulsory = intent.getBooleanExtra("isCompulsoryUpgrading", false);
        } else {
            versionInfo = new NewVersionInfo();
        }
        if (versionInfo == null) versionInfo = new NewVersionInfo();

        TextView contentTv = (TextView) findViewById(R.id.update_version_content);
        View closeBtn = (TextView) findViewById(R.id.update_version_close);
        View okBtn = (TextView) findViewById(R.id.update_version_ok);

        String whatsNew = "";

        // Example: "Fix crash;Faster scan" becomes "Fix crash\nFaster scan", with no newline after
        // the last entry; a null or empty list leaves the text blank.
        if (!TextUtils.isEmpty(versionInfo.getWhatsNew())) {
            String[] newValue = versionInfo.getWhatsNew().split(";");
            for (int i = 0; i < newValue.length; i++) {
                whatsNew = new StringBuilder(whatsNew).append(newValue[i]).toString();
                if (i != newValue.length - 1) {
                    whatsNew = whatsNew + "\n";
                }
            }
        }

        contentTv.setText(whatsNew);

        closeBtn.setOnClickListener(new DialogButtonListener(this, 0));
        okBtn.setOnClickListener(new DialogButtonListener(this, 1));

        PreferenceUtil.put(this, "is_show_update_dialog", Boolean.FALSE);
    }

    /**
     * Empty on purpose, so the back key cannot dismiss the dialog and only the two buttons leave
     * it.
     */
    @Override
    public final void onBackPressed() {
    }
}
