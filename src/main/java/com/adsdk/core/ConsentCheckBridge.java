/*
 * Receives the outcome of a UMP consent-information update and passes it to the matching static
 * handler on GoogleConsentManager. The handler gets the consent manager, result listener and
 * activity captured at construction. One instance serves as both the success listener and the
 * failure listener.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * 将同意信息更新的结果转交给 GoogleConsentManager
 */
public final class ConsentCheckBridge implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final GoogleConsentManager consentHelper;
    public final ConsentCheckResultListener listener;
    public final Activity activity;

    public ConsentCheckBridge(GoogleConsentManager authorizationHelper, ConsentCheckResultListener consentCheckResultListener, Activity activity) {
        this.consentHelper = authorizationHelper;
        this.listener = consentCheckResultListener;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Argument order here is listener, manager, activity, unlike the success path.
        GoogleConsentManager.onConsentInfoFailed(this.listener, this.consentHelper, activity, formError);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        GoogleConsentManager.onConsentInfoUpdated(this.consentHelper, this.listener, activity);
    }

    /**
     * Sets the same three fields as the other constructor; only listener and manager swap places
     * in the parameter list.
     */
    public ConsentCheckBridge(ConsentCheckResultListener consentCheckResultListener, GoogleConsentManager authorizationHelper, Activity activity) {
        this.listener = consentCheckResultListener;
        this.consentHelper = authorizationHelper;
        this.activity = activity;
    }
}
