/*
 * Base for an ad network adapter: it tracks the adapter's initialization state and offers empty
 * hooks for consent, GDPR, code, message and state changes. Subclasses override those hooks as
 * needed and must implement initialize.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.manager.InitStatus;

public abstract class SdkAdapter {
    public InitStatus initStatus = InitStatus.NOT_INITIALIZED;

    public void onConsentChanged(boolean consent) {
    }

    public void onGdprChanged(boolean gdpr) {
    }

    public void onCode(int code) {
    }

    public void onMessage(String message) {
    }

    public void onStateChanged(boolean state) {
    }

    public boolean isInitialized() {
        // initStatus starts as NOT_INITIALIZED, so this stays false until a subclass sets
        // INITIALIZED.
        return this.initStatus == InitStatus.INITIALIZED;
    }

    public abstract void initialize(Activity activity);
}
