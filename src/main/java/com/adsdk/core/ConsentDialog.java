/*
 * Modal consent screen with a checkbox, a policy note and a list of partner links, which writes
 * the user's choice as the stored GDPR status. The constructor reads the stored status to preset
 * the checkbox, builds the note and the link list, and wires the back and save buttons. Both
 * buttons turn the checkbox into 1 or 0, pass it through applyConsent and then dismiss the dialog.
 * Back also opens a follow-up prompt while consent is still not given, while save always reports
 * the dialog as dismissed to ConsentSettings.
 */
package com.adsdk.core;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import barcode.scanner.qrcode.reader.flashlight.R;

public class ConsentDialog extends Dialog {
    /**
     * Holds the value read from prefs at construction, which may be -1, and afterwards the 1 or 0
     * derived from the checkbox.
     */
    public int consentStatus;
    public final CheckBox consentCheckBox;

    /**
     * Returns the note with the policy phrase inside it turned into an underlined, colored link to
     * the configured URL. When no URL is configured, or the phrase does not occur in the note, the
     * text comes back without any spans.
     */
    public final SpannableString buildNote(Context context) {
        String note = context.getString(R.string.oxsdk_consent_consent_note);
        String url = ConsentSettings.getConfigKey();
        if (TextUtils.isEmpty(url)) {
            return new SpannableString(note);
        } else {
            SpannableString ss = new SpannableString(note);
            String policy = context.getString(R.string.oxsdk_consent_consent_policy);
            int offset = note.indexOf(policy);
            // end is computed before the -1 check but is only used when the phrase was found; for
            // example, a phrase at offset 40 with length 14 gives a span from 40 to 54.
            int end = offset + policy.length();
            if (offset != -1) {
                ss.setSpan(new UnderlineSpan(), offset, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Uri uri = Uri.parse(url);
                        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an
                        // Activity, and starting an activity from a non-Activity context without
                        // it throws.
                        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(uri);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, context.getString(R.string.oxsdk_consent_consent_open_failed),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, offset, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.oxsdk_consent_link_color)), offset, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
    }

    /**
     * Static entry to the private back handler, so code outside the class can run the same flow as
     * the back button.
     */
    public static void onBackClicked(ConsentDialog dialog, Context context, View view) {
        dialog.onBackClicked(context, view);
    }

    private void onBackClicked(Context context, View view) {
        AdSdkEventHelper.logEventIfAllowed("click_sdk_consent_back_key", null);
        // The checkbox alone decides the result, so a stored -1 becomes 1 if the box was left
        // checked.
        consentStatus = consentCheckBox.isChecked() ? 1 : 0;
        applyConsent(consentStatus);
        // If consent is given the flow ends here; otherwise a ConsentPromptDialog is shown before
        // this dialog closes.
        if (ConsentSettings.getInstance().isConsentGiven()) {
            ConsentSettings.getInstance().onDialogDismissed();
        } else {
            new ConsentPromptDialog(context).show();
        }
        dismiss();
    }

    /** Save-button entry used by textfield.ClickActionListener case 8. */
    public static void handleSave(ConsentDialog dialog, View view) {
        dialog.onSaveClicked(view);
    }

    private void onSaveClicked(View view) {
        // Logs accept or reject from the checkbox and applies the same 1 or 0 mapping as back, but
        // always reports the dialog dismissed and never opens a follow-up prompt.
        AdSdkEventHelper.logEventIfAllowed(consentCheckBox.isChecked() ? "click_sdk_consent_save_accept" : "click_sdk_consent_save_reject", null);
        consentStatus = consentCheckBox.isChecked() ? 1 : 0;
        applyConsent(consentStatus);
        ConsentSettings.getInstance().onDialogDismissed();
        this.dismiss();
    }

    public final void applyConsent(int oldStatus) {
        // The argument is the status to store. Only 1 logs yes, so both 0 and -1 log no.
        AdSdkEventHelper.logEventIfAllowed(oldStatus == 1 ? "consent_gdpr_yes" : "consent_gdpr_no", null);
        SdkPrefs prefs = SdkPrefs.INSTANCE;
        // When both the stored status and the new status are -1, the gdpr_status key is removed
        // before setGdprStatus writes -1 again.
        if (prefs.getGdprStatus() == -1 && oldStatus == -1) {
            prefs.getPrefs()
                    .edit()
                    .remove("gdpr_status")
                    .apply();
        }
        prefs.setGdprStatus(oldStatus);
    }

    public ConsentDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set layout
        setContentView(R.layout.oxsdk_consent_fragment);

        // set cancelable
        setCanceledOnTouchOutside(false);
        // Neither outside taps nor the system back key close the dialog, so it closes only through
        // the back and save buttons.
        setCancelable(false);

        // get old status
        consentStatus = SdkPrefs.INSTANCE.getPrefs()
                .getInt("gdpr_status", 1);
        // A missing key reads as 1, so a first-time user sees the box already checked. A stored -1
        // also starts it checked, and any other value, such as 0, starts it unchecked.
        boolean checked = consentStatus == 1 || consentStatus == -1;

        //init ui
        consentCheckBox = (CheckBox) findViewById(R.id.oxsdk_consent_cb);
        consentCheckBox.setChecked(checked);
        TextView oxsdkConsentNote = findViewById(R.id.oxsdk_consent_note);
        oxsdkConsentNote.setText(buildNote(context));
        // LinkMovementMethod is what lets the ClickableSpan built by buildNote receive taps.
        oxsdkConsentNote.setMovementMethod(LinkMovementMethod.getInstance());
        String[] demandLinks = context.getResources().getStringArray(R.array.oxsdk_consent_demand_links);

        ListView linkList = findViewById(R.id.oxsdk_consent_demand_links);
        ConsentLinksAdapter linksAdapter = new ConsentLinksAdapter(context, R.layout.oxsdk_consent_links_item,
                demandLinks);
        linkList.setAdapter(linksAdapter);
        AdSdkEventHelper.logEventIfAllowed("show_sdk_consent_option", null);
        // listener
        linkList.setOnItemClickListener((parent, view, position, id) -> {
            // Each entry of the string array is used directly as the URL to open.
            String item = (String) linksAdapter.getItem(position);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.oxsdk_consent_consent_open_failed),
                        Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.oxsdk_consent_back).setOnClickListener(v -> onBackClicked(context, v));
        findViewById(R.id.oxsdk_consent_save).setOnClickListener(v -> onSaveClicked(v));
    }

    /**
     * Array adapter that draws every link entry with an underline across its whole text.
     */
    public static class ConsentLinksAdapter extends ArrayAdapter {
        public ConsentLinksAdapter(Context context, int resource, Object[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = super.getView(position, convertView, parent);
            // The cast requires the root view of the item layout to be an AppCompatTextView; any
            // other root type throws ClassCastException.
            AppCompatTextView textView = (AppCompatTextView) item;
            SpannableString ss = new SpannableString((CharSequence) getItem(position));
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            return item;
        }
    }

}
