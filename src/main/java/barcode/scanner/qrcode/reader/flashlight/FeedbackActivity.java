/*
 * Collects a user's issue text and sends it as an email through the system chooser. onCreate sets
 * up the toolbar, greys out the submit button while the text is empty, and registers a text
 * watcher on the input. Pressing submit builds a SEND_MULTIPLE intent. Its recipients come from
 * the config_Email array, and its subject joins the app name and version, the country, and the
 * device maker, model and OS release. The body is the typed text.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.h2_2;
import androidx.appcompat.widget.p3000;

import app.common.ExportUtil;

import base.BaseActivity;

import ui.ResultFactory;

public class FeedbackActivity extends BaseActivity
        implements View.OnClickListener {
    public Toolbar toolbar;
    public EditText issueEditText;
    public String appVersionInfo;
    public String deviceInfo;

    @Override
    public void onClick(View button) {
        // Any exception while building or launching the intent is printed and dropped, so a
        // failure leaves the user on this screen with no message.
        if (button.getId() == R.id.tv_submit) {
            try {
                final Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.setType("application/octet-stream");
                final String[] stringArray = this.getResources().getStringArray(R.array.config_Email);
                final StringBuilder sb = new StringBuilder(Build.MANUFACTURER);
                // Capitalises the maker's first letter; for example, "xyz" becomes "Xyz". An empty
                // manufacturer string makes charAt(0) throw, and the catch below reports it.
                sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                this.deviceInfo = sb.toString() + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
                this.appVersionInfo = this.getResources().getString(R.string.app_name) + " V1.6.9";
                // The subject reads like "AppName V1.6.9/Country/Maker/Model/Release", with the
                // version fixed in code rather than read from the package.
                final String string2 = this.appVersionInfo + "/" + ExportUtil.getCountryName(this) + "/" + this.deviceInfo;
                final Editable text = this.issueEditText.getText();
                String string3;
                // A null Editable is sent as an empty body, so the text is at least the trailing
                // newline.
                if (text != null) {
                    string3 = text.toString();
                } else {
                    string3 = "";
                }
                final String string4 = string3 + "\n";
                intent.putExtra("android.intent.extra.EMAIL", stringArray);
                intent.putExtra("android.intent.extra.SUBJECT", string2);
                intent.putExtra("android.intent.extra.TEXT", string4);
                this.startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.action_title_mail)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        ResultFactory.setStatusBarColor(this, this.getResources().getColor(R.color.color_black));
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.toolbar.setTitle(this.getResources().getString(R.string.feedback_title));
        this.toolbar.setTitleTextAppearance(this, R.style.MainToolbarTitle);
        this.toolbar.setTitleTextColor(this.getResources().getColor(R.color.color_black));
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setTitleMarginStart((int) this.getResources().getDimension(R.dimen.toolbar_title_margin));
        this.toolbar.setLogo(this.getResources().getDrawable(R.drawable.ic_return));
        this.toolbar.setNavigationIcon(null);
        this.toolbar.setBackgroundColor(this.getResources().getColor(R.color.color_white));
        this.toolbar.setOnClickListener(new p3000(this, 5));
        this.issueEditText = (EditText) this.findViewById(R.id.et_issue);
        this.findViewById(R.id.tv_submit).setOnClickListener((View.OnClickListener) this);
        // Sets the submit button's first state from the field's current text. From then on, the
        // watcher registered last takes over as the text changes.
        if (TextUtils.isEmpty((CharSequence) this.issueEditText.getText().toString())) {
            this.findViewById(R.id.tv_submit).setClickable(false);
            this.findViewById(R.id.tv_submit).setBackground(this.getResources().getDrawable(R.drawable.btn_circle_gray_normal));
        } else {
            this.findViewById(R.id.tv_submit).setClickable(true);
            this.findViewById(R.id.tv_submit).setBackground(this.getResources().getDrawable(R.drawable.btn_yellow_selector));
        }
        this.issueEditText.addTextChangedListener(new h2_2(this, 1));
    }
}
