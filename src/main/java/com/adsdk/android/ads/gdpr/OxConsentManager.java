/*
 * Process-wide entry point for consent: it starts the consent facade and the ad configuration
 * together, then exposes showing the consent dialog and asking whether consent is required, all by
 * delegating to shared singletons.
 */
package com.adsdk.android.ads.gdpr;

import android.app.Activity;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.core.ConsentFacade;

public class OxConsentManager {
    private static volatile OxConsentManager instance;

    private OxConsentManager() {
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that read it without locking.
     */
    public static OxConsentManager getInstance() {
        if (instance == null) {
            synchronized (OxConsentManager.class) {
                if (instance == null) {
                    instance = new OxConsentManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Activity activity, GDPRTool gdprTool, String str, ConsentCheckResultListener consentCheckResultListener) {
        ConsentFacade.INSTANCE.init(activity, gdprTool, str, consentCheckResultListener);
        AdSdkConfig.INSTANCE.init(activity);
    }

    public boolean showConsentDialog(Activity activity, boolean z, ConsentDialogDismissCallback consentDialogDismissCallback) {
        return ConsentFacade.INSTANCE.show(activity, z, consentDialogDismissCallback);
    }

    public boolean isSubjectToGDPR() {
        return ConsentFacade.INSTANCE.isConsentRequired();
    }
}
