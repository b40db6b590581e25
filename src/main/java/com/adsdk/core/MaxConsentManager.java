/*
 * Consent handling for AppLovin MAX mediation. requestConsent parks a result listener, and once
 * MAX or AdMob is ready, setMediation answers it once with isReady. isReady is true only under MAX
 * when the AppLovin configuration says the consent dialog applies. showConsentDialog opens the
 * consent or privacy dialog through ConsentSettings, and dismissals come back through
 * ConsentDismissHandler. Every analytics event shares one Bundle tagged platform=max, so keys
 * written for one event stay in it for the events that follow.
 */
package com.adsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;
import com.adsdk.android.ads.util.AdSdkLog;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class MaxConsentManager implements ConsentManager {
    public static final Companion Companion = new Companion();
    public final Bundle eventParams;
    public ConsentCheckResultListener consentListener;

    public MaxConsentManager() {
        Bundle bundle = new Bundle();
        bundle.putString("platform", "max");
        this.eventParams = bundle;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    @Override // com.adsdk.core.ConsentManager
    public void setEnabled(boolean z) {
        // The flag argument is ignored; the call only marks the consent dialog as not showing.
        ConsentSettings.getInstance().setDialogShowing(false);
    }

    @Override // com.adsdk.core.ConsentManager
    public void requestConsent(Activity activity, ConsentCheckResultListener consentCheckResultListener) {
        logConsentInit(activity);
        this.consentListener = consentCheckResultListener;
        SdkInitializer sdkInitializer = SdkInitializer.INSTANCE;
        // MAX is preferred over AdMob. If neither adapter is ready, the listener stays stored
        // until setMediation is called later.
        if (sdkInitializer.isAdapterReady(Mediation.MAX)) {
            setMediation(Mediation.MAX);
        } else if (sdkInitializer.isAdapterReady(Mediation.ADMOB)) {
            setMediation(Mediation.ADMOB);
        }
    }

    public final void logConsentInit(Context context) {
        EventLogger.logEventWithParams(context, "consent_init", this.eventParams);
    }

    @Override // com.adsdk.core.ConsentManager
    public boolean isReady() {
        boolean z = false;
        // Under any other mediation the answer is false, without asking AppLovin.
        if (SdkInitializer.getMediation() == Mediation.MAX) {
            AdSdkConfig adSdkConfig = AdSdkConfig.INSTANCE;
            // An uninitialized AppLovin SDK only triggers a warning. The configuration is read
            // anyway, and a null configuration counts as not applying.
            if (!AppLovinSdk.getInstance(adSdkConfig.getContext()).isInitialized()) {
                AdSdkLog.w("MaxConsentManager", "Checking gdpr subject before consent initialized");
            }
            AppLovinSdkConfiguration configuration = AppLovinSdk.getInstance(adSdkConfig.getContext()).getConfiguration();
            if ((configuration != null ? configuration.getConsentDialogState() : null) == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                z = true;
            }
        }
        return z;
    }

    @Override // com.adsdk.core.ConsentManager
    public void setMediation(Mediation mediation) {
        if (this.consentListener != null) {
            boolean isReady = isReady();
            ConsentCheckResultListener consentCheckResultListener = this.consentListener;
            if (consentCheckResultListener != null) {
                consentCheckResultListener.onConsentCheckResult(isReady);
            }
            this.consentListener = null;
            logConsentInitFinish(AdSdkConfig.INSTANCE.getContext(), isReady);
        }
    }

    @Override // com.adsdk.core.ConsentManager
    public boolean showConsentDialog(Activity activity, boolean z, ConsentDialogDismissCallback consentDialogDismissCallback) {
        boolean isReady = isReady();
        AdSdkLog.d("OxAdSdk isShowDialog = " + ConsentSettings.getInstance().isDialogShowing());
        // No dialog is shown when consent does not apply or when a dialog is already on screen.
        if (!isReady || ConsentSettings.getInstance().isDialogShowing()) {
            return false;
        }
        AdSdkLog.d("OxAdSdk isShowDialog == ");
        ConsentSettings.getInstance().setConsentGiven(z);
        // With z true, the consent dialog is forced and the result is true. With z false, the
        // privacy dialog opens only while the GDPR status is unknown, and that check becomes the
        // result.
        if (z) {
            ConsentSettings.getInstance().showConsentDialog(activity, new ConsentDismissHandler(consentDialogDismissCallback, this, activity, 0));
            isReady = true;
        } else {
            isReady = ConsentSettings.getInstance().isGdprStatusUnknown();
            if (isReady) {
                ConsentSettings.getInstance().showPrivacyDialog(activity, new ConsentDismissHandler(consentDialogDismissCallback, this, activity, 1));
            }
        }
        logConsentShowDialog(activity, z, isReady);
        return isReady;
    }

    public final void logDialogDismissed(Context context) {
        EventLogger.logEventWithParams(context, "consent_dialog_dismissed", this.eventParams);
    }

    public final void logConsentInitFinish(Context context, boolean z) {
        Bundle bundle = this.eventParams;
        // This key is written into the shared bundle, so subject_to_gdpr also rides along on later
        // consent_show_dialog and dismiss events.
        bundle.putBoolean("subject_to_gdpr", z);
        EventLogger.logEventWithParams(context, "consent_init_finish", bundle);
    }

    public static final void onDialogDismissed(ConsentDialogDismissCallback consentDialogDismissCallback, MaxConsentManager maxConsentManager, Activity activity) {
        // The dismiss callback is optional and here always receives null.
        if (consentDialogDismissCallback != null) {
            consentDialogDismissCallback.onDismiss(null);
        }
        maxConsentManager.logDialogDismissed(activity);
    }

    public final void logConsentShowDialog(Context context, boolean z, boolean z2) {
        Bundle bundle = this.eventParams;
        bundle.putBoolean("force_to_show", z);
        bundle.putBoolean("will_show", z2);
        EventLogger.logEventWithParams(context, "consent_show_dialog", bundle);
    }

    public static final void onInitDismissed(ConsentDialogDismissCallback consentDialogDismissCallback, MaxConsentManager maxConsentManager, Activity activity) {
        // Behaves exactly like onDialogDismissed: the optional callback receives null, then the
        // dismiss event is logged.
        if (consentDialogDismissCallback != null) {
            consentDialogDismissCallback.onDismiss(null);
        }
        maxConsentManager.logDialogDismissed(activity);
    }
}
