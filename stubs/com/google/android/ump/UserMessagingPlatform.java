// Stand-in for com.google.android.ump.UserMessagingPlatform (Google UMP SDK, not served). With no consent
// server, consent is required in the GDPR region (by the device's country) until the form was shown once;
// the placeholder form records the user's consent as obtained.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * No consent server or form is used. requestConsentInfoUpdate never fails and sets the status,
 * kept in "ump_consent" preferences, from the default locale's country. Both form methods show
 * nothing: they record OBTAINED, the privacy form only when available and otherwise error 3, then
 * post the dismissal.
 */
public class UserMessagingPlatform {
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");
    private static Info info;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null || info.prefs != context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE)) {
            info = new Info(context.getApplicationContext());
        }
        return info;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Info i = (Info) getConsentInformation(activity);
        if (i.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            i.setStatus(ConsentInformation.ConsentStatus.OBTAINED);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Info i = (Info) getConsentInformation(activity);
        FormError error = i.isConsentFormAvailable() ? null : new FormError(3, "Privacy options form is not available");
        if (error == null) {
            i.setStatus(ConsentInformation.ConsentStatus.OBTAINED);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }

    private static final class Info implements ConsentInformation {
        private final SharedPreferences prefs;
        private boolean formAvailable;

        Info(Context context) {
            prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            boolean gdpr = GDPR_COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
            formAvailable = gdpr;
            if (getConsentStatus() == ConsentStatus.UNKNOWN || !gdpr) {
                setStatus(gdpr ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED);
            }
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean isConsentFormAvailable() {
            return formAvailable;
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt("status", ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        void setStatus(int status) {
            prefs.edit().putInt("status", status).apply();
        }
    }
}
