package com.adsdk.android.ads.gdpr;

/**
 * Told the result of a consent check.
 */
public interface ConsentCheckResultListener {
    /**
     * subjectToGdpr is the whole result; no error or pending state is reported.
     */
    void onConsentCheckResult(boolean subjectToGdpr);
}
