/*
 * Lets a ConsentSettings dialog completion reach MaxConsentManager, carrying the caller's dismiss
 * callback and the activity to log against.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;

public final class ConsentDismissHandler implements ConsentSettings.ConsentCallback {
    public final int classId;
    public final ConsentDialogDismissCallback callback;
    public final MaxConsentManager consentManager;
    public final Activity activity;

    public ConsentDismissHandler(ConsentDialogDismissCallback callback, MaxConsentManager consentManager, Activity activity, int i) {
        this.classId = i;
        this.callback = callback;
        this.consentManager = consentManager;
        this.activity = activity;
    }

    @Override // com.adsdk.core.ConsentSettings.ConsentCallback
    public final void onCompleted() {
        // classId 0 is passed for the consent dialog and 1 for the privacy dialog. Both targets
        // behave the same: each notifies the callback and logs a dismiss event.
        switch (this.classId) {
            case 0:
                MaxConsentManager.onDialogDismissed(this.callback, this.consentManager, this.activity);
                return;
            default:
                MaxConsentManager.onInitDismissed(this.callback, this.consentManager, this.activity);
                return;
        }
    }
}
