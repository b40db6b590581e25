/*
 * Hosts the GDPR consent UI, showing either a dialog fragment or a full page fragment chosen by an
 * intent extra, and records the user's answer. consentStatus starts from the value stored in
 * SdkPrefs at creation and is changed by the fragments' save callbacks. It is written back when
 * the back key closes the screen and again when the activity is destroyed other than for a
 * configuration change. Fragments reach the activity through the two listener interfaces it
 * implements, to ask for more details, save, go back or open links.
 */
package com.adsdk.android.ads.gdpr.custom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.SdkPrefs;
import com.adsdk.core.ConsentSettings;

public class CustomConsentActivity extends AppCompatActivity
        implements ConsentDialogFragment.ConsentDialogListener, ConsentPageFragment.ConsentPageListener {

    private static final String EXTRA_TARGET_UI = "target_ui";

    private static final int TARGET_UI_DIALOG = 0;
    private static final int TARGET_UI_PAGE = 1;

    // -1 = unknown, 0 = denied, 1 = allowed
    public int consentStatus = -1;

    public static Intent newPageIntent(Context context) {
        Intent intent = new Intent(context, CustomConsentActivity.class);
        intent.putExtra(EXTRA_TARGET_UI, TARGET_UI_PAGE);
        return intent;
    }

    public static Intent newDialogIntent(Context context) {
        Intent intent = new Intent(context, CustomConsentActivity.class);
        intent.putExtra(EXTRA_TARGET_UI, TARGET_UI_DIALOG);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches outside the window do not finish the activity, so the user must answer or press
        // back.
        setFinishOnTouchOutside(false);

        setContentView(R.layout.oxsdk_consent_activity);

        // Starting from the stored value means leaving without a choice writes back the same
        // status.
        consentStatus = SdkPrefs.INSTANCE.getGdprStatus();

        Intent intent = getIntent();
        // The dialog is also shown when the extra is missing.
        int targetUi = intent.getIntExtra(EXTRA_TARGET_UI, TARGET_UI_DIALOG);

        // On recreation the fragment manager restores the fragments already added, so adding them
        // again would duplicate them.
        if (savedInstanceState == null) {
            if (targetUi == TARGET_UI_PAGE) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                Fragment consentPage = ConsentPageFragment.newInstance();
                transaction.add(consentPage, ConsentPageFragment.TAG);
                transaction.commit();
            }
            else {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                Fragment consentDialog = ConsentDialogFragment.newInstance();
                transaction.add(consentDialog, ConsentDialogFragment.TAG);
                transaction.commit();
            }
        }
    }

    public final void showConsentPage() {
        FragmentManager manager = getSupportFragmentManager();
        // Reuses a page fragment already registered under the tag, otherwise makes a new one.
        Fragment consentPage = manager.findFragmentByTag(ConsentPageFragment.TAG);
        if (consentPage == null) {
            consentPage = ConsentPageFragment.newInstance();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(consentPage, ConsentPageFragment.TAG);

        // The back stack entry lets back remove the page and return to the dialog instead of
        // finishing the activity.
        transaction.addToBackStack(ConsentPageFragment.TAG);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        // A configuration change recreates the screen with the consent still pending, so nothing
        // is saved or dismissed then.
        if (isChangingConfigurations()) {
            super.onDestroy();
            return;
        }
        // Every final destroy writes consentStatus, including the finish that follows a save
        // callback.
        saveGdprStatus(consentStatus);
        super.onDestroy();

        // The SDK is shut down whenever this activity is destroyed for good.
        ConsentSettings.getInstance().onDialogDismissed();
    }

    public final void saveGdprStatus(int status) {
        // Any status other than 1, including -1 for unknown, is logged as a no.
        AdSdkEventHelper.logEventIfAllowed(status == 1
                ? "consent_gdpr_yes"
                : "consent_gdpr_no", null);

        SdkPrefs manager = SdkPrefs.INSTANCE;
        // When both the stored and the new status are unknown, the key is removed first;
        // setGdprStatus then runs in every case.
        if (manager.getGdprStatus() == -1 && status == -1) {
            manager.getPrefs()
                    .edit()
                    .remove("gdpr_status")
                    .apply();
        }

        manager.setGdprStatus(status);
    }

    @Override
    public void onBackPressed() {
        AdSdkEventHelper.logEventIfAllowed("click_sdk_consent_back_key", null);

        // With an empty back stack only the first fragment is showing, so back closes the activity
        // and keeps the current status; otherwise the default handling pops the page.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
            saveGdprStatus(consentStatus);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMoreClicked() {
        AdSdkEventHelper.logEventIfAllowed("click_sdk_consent_more", null);
        showConsentPage();
    }

    @Override
    public void onSaveResult(boolean accepted) {
        AdSdkEventHelper.logEventIfAllowed(accepted ? "click_sdk_consent_save_accept" : "click_sdk_consent_save_reject", null);

        // Only recorded here; finish leads to onDestroy, which persists it.
        consentStatus = accepted ? 1 : 0;
        finish();
    }

    @Override
    public void onSaveAccepted() {
        AdSdkEventHelper.logEventIfAllowed("click_sdk_consent_save_accept", null);

        consentStatus = 1;
        finish();
    }

    @Override
    public void onBackRequested(boolean handled) {
        // The handled flag is ignored, and the request is treated like the back key.
        onBackPressed();
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        }
        catch(ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.oxsdk_consent_consent_open_failed), Toast.LENGTH_LONG).show();
        }
    }

}
