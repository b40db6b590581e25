/*
 * Declares the consent operations the SDK needs: choosing the mediation, enabling consent
 * handling, requesting consent with a result listener, reporting readiness and showing the consent
 * dialog with a dismiss callback.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;

public interface ConsentManager {
    void setMediation(Mediation mediation);

    void setEnabled(boolean enabled);

    void requestConsent(Activity activity, ConsentCheckResultListener consentCheckResultListener);

    boolean isReady();

    boolean showConsentDialog(Activity activity, boolean showConsent, ConsentDialogDismissCallback consentDialogDismissCallback);
}
