/*
 * Routes a Google UMP consent-form dismissal, along with its FormError, to one of two static
 * handlers in GoogleConsentManager. It keeps the manager, callback and activity those handlers
 * need.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final int classId;
    public final GoogleConsentManager consentManager;
    public final ConsentDialogDismissCallback callback;
    public final Activity activity;

    public ConsentFormCallback(GoogleConsentManager consentManager, ConsentDialogDismissCallback callback, Activity activity, int i) {
        this.classId = i;
        this.consentManager = consentManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override // consent.BeepVibrator
    public final void onConsentFormDismissed(FormError result) {
        // classId 0 goes to the ConsentFormJob handler and any other value to ConsentInfoJob. The
        // FormError is passed through unchanged, whatever its value.
        switch (this.classId) {
            case 0:
                GoogleConsentManager.ConsentFormJob.onConsentDismissed(this.consentManager, this.callback, this.activity, result);
                return;
            default:
                GoogleConsentManager.ConsentInfoJob.onConsentDismissed(this.consentManager, this.callback, this.activity, result);
                return;
        }
    }
}
