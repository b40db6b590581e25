/*
 * Receives a reason string once the consent dialog is dismissed.
 */
package com.adsdk.android.ads.gdpr;

public interface ConsentDialogDismissCallback {
    void onDismiss(String reason);
}
