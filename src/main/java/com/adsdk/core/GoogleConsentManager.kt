/*
 * Drives the consent flow of the UMP library. requestConsent fetches consent information and
 * stores it, and isReady and showConsentDialog then read it to decide whether a form can be shown.
 * A formShowing flag is set when a form is about to appear and cleared by the dismissal handlers,
 * so a second showConsentDialog call returns false while one is pending. Results reach callers
 * through the check-result listener and the dismiss callback. Each stage is logged through
 * EventLogger with one Bundle shared by every event, so keys written by an earlier event remain in
 * later ones.
 */
package com.adsdk.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.adsdk.android.ads.config.Mediation
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback
import com.adsdk.android.ads.util.AdSdkLog
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Suppress("unused")
internal class GoogleConsentManager : ConsentManager {
    /**
     * Null until requestConsent runs; it holds the consent information object, not a form.
     */
    private var consentForm: ConsentInformation? = null
    private var formShowing = false
    /**
     * Every logged event carries the platform value set here.
     */
    private val eventBundle: Bundle

    init {
        eventBundle = Bundle()
        eventBundle.putString("platform", "google")
    }

    override fun setEnabled(enabled: Boolean) {
        // Writes the same flag that guards showConsentDialog, so true makes that method return
        // false until a dismissal clears it.
        formShowing = enabled
    }

    override fun setMediation(mediation: Mediation) {
        //nothing to do
    }

    override fun requestConsent(activity: Activity, listener: ConsentCheckResultListener?) {
        logConsentInit(activity)

        val requestBuilder = ConsentRequestParameters.Builder()
        // Requests are made as not under the age of consent.
        requestBuilder.setTagForUnderAgeOfConsent(false)

        val consentRequestParameters = requestBuilder.build()

        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Stored before the update is requested, so isReady stops warning as soon as this runs,
        // even before the result arrives.
        consentForm = consentInformation
        // Success goes to onConsentInfoUpdated and failure to onConsentInfoFailed; both report a
        // result to the listener.
        consentForm?.requestConsentInfoUpdate(
            activity,
            consentRequestParameters,
            { onConsentInfoUpdated(this, listener, activity) },
            { formError -> onConsentInfoFailed(listener, this, activity, formError) }
        )
    }

    override fun isReady(): Boolean {
        return if (consentForm != null) {
            consentForm!!.isConsentFormAvailable
        } else {
            AdSdkLog.w(TAG, "Checking gdpr subject before consent initialized")
            false
        }
    }

    /**
     * @param onlyRequired whether show consent dialog even if not required
     * @return Whether consent dialog is ready and showing
     */
    override fun showConsentDialog(activity: Activity,
                                   onlyRequired: Boolean,
                                   callback: ConsentDialogDismissCallback?): Boolean {
        // Only one form at a time: while a form is pending this returns false without logging
        // anything.
        if (formShowing) {
            return false
        }

        var willShow = false
        // This branch shows the privacy options form unconditionally; the returned value only
        // reflects whether a consent form is available.
        if (onlyRequired) {
            MainScope().launch {
                // Set inside the coroutine, so it takes effect after this method has returned, not
                // before.
                formShowing = true

                UserMessagingPlatform.showPrivacyOptionsForm(activity) { c: FormError? ->
                    ConsentFormJob.onConsentDismissed(this@GoogleConsentManager, callback, activity, c)
                }
                // Fires right after the form is requested, without waiting for dismissal.
                DiscoveryPluginBridge.getInstance().notifyPluginReady()
            }
            if (this.consentForm != null) {
                // Computed on the calling thread while the form launch is still queued.
                willShow = this.consentForm!!.isConsentFormAvailable
            }
        } else if (consentForm != null) {
            if (consentForm!!.isConsentFormAvailable) {
                val status = consentForm!!.consentStatus
                // 2: consent is required
                if (status == 2) {
                    willShow = true
                    // Set synchronously here, unlike the other branch, so a second call made
                    // before the coroutine runs is already rejected.
                    formShowing = true

                    MainScope().launch {
                        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                        // When ads can already be requested, no form is shown and the dismissal
                        // path runs at once with no error.
                        if (consentInformation.canRequestAds()) {
                            ConsentInfoJob.onConsentDismissed(this@GoogleConsentManager, callback, activity, null)
                        } else {
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { c: FormError? ->
                                ConsentInfoJob.onConsentDismissed(this@GoogleConsentManager, callback, activity, c)
                            }
                        }
                    }
                }
            }
        }

        // Logged on every call that passes the guard, with onlyRequired recorded as force_to_show.
        logShowDialog(activity, onlyRequired, willShow)
        return willShow
    }

    companion object {
        private const val TAG = "GoogleConsentManager"

        /**
         * These helpers give the nested job classes access to a given instance's private state and
         * logging.
         */
        private fun getConsentForm(s: GoogleConsentManager): ConsentInformation? = s.consentForm
        private fun setFormShowingOn(s: GoogleConsentManager, b: Boolean) { s.formShowing = b }
        private fun logDialogDismissedOn(s: GoogleConsentManager, context: Context, consentStatus: Int?) {
            s.logDialogDismissed(context, consentStatus)
        }

        @JvmStatic fun onConsentInfoUpdated(s: GoogleConsentManager, listener: ConsentCheckResultListener?, activity: Activity) {
            // A consent form being available is taken as subject to GDPR; missing information
            // counts as false.
            val isSubjectToGDPR = s.consentForm?.isConsentFormAvailable == true
            listener?.onConsentCheckResult(isSubjectToGDPR)
            AdSdkLog.d(TAG, "Consent check result, isSubjectToGDPR:$isSubjectToGDPR")
            s.logConsentInitFinish(activity, isSubjectToGDPR)
        }

        @JvmStatic fun onConsentInfoFailed(listener: ConsentCheckResultListener?, s: GoogleConsentManager, activity: Activity, formError: FormError) {
            // A failed update is reported as not subject to GDPR, so callers continue as if no
            // consent is needed.
            listener?.onConsentCheckResult(false)
            AdSdkLog.e(TAG, "Request consent error:" + formError.message)
            s.logConsentError(activity, formError.message)
        }
    }

    /**
     * Dismissal handler for the privacy options form shown by showConsentDialog.
     */
    internal class ConsentFormJob {
        companion object {
            @JvmStatic fun onConsentDismissed(s: GoogleConsentManager, callback: ConsentDialogDismissCallback?, activity: Activity, error: FormError?) {
                val consentForm = getConsentForm(s)
                if (consentForm != null) {
                    AdSdkLog.d(TAG, "On consent result, status:" + consentForm.consentStatus)
                }
                if (error == null) {
                    callback?.onDismiss(null)
                } else {
                    // On error the callback receives the error code as text; success passes null.
                    callback?.onDismiss("" + error.errorCode)
                }
                // Clearing the flag lets showConsentDialog show a form again.
                setFormShowingOn(s, false)

                val form = getConsentForm(s)
                val status = form?.consentStatus
                logDialogDismissedOn(s, activity, status)
            }
        }
    }

    /**
     * Dismissal handler for the required-consent branch; unlike ConsentFormJob it also signals the
     * plugin bridge after the callback.
     */
    internal class ConsentInfoJob {
        companion object {
            @JvmStatic fun onConsentDismissed(s: GoogleConsentManager, callback: ConsentDialogDismissCallback?, activity: Activity, error: FormError?) {
                val consentForm = getConsentForm(s)
                if (consentForm != null) {
                    AdSdkLog.d(TAG, "On consent result, status:" + consentForm.consentStatus)
                }
                if (error == null) {
                    callback?.onDismiss(null)
                } else {
                    callback?.onDismiss("" + error.errorCode)
                }
                setFormShowingOn(s, false)
                val form = getConsentForm(s)
                val status = form?.consentStatus
                logDialogDismissedOn(s, activity, status)

                // Here readiness is signalled only after the form is gone, whereas the privacy
                // options path signals it as the form opens.
                DiscoveryPluginBridge.getInstance().notifyPluginReady()
            }
        }
    }

    private fun logConsentError(context: Context, error: String?) {
        val bundle = eventBundle
        // A null message leaves any earlier error_msg in the shared bundle as it was.
        if (error != null) {
            bundle.putString("error_msg", error)
        }
        EventLogger.logEventWithParams(context, "consent_error", bundle)
    }

    private fun logDialogDismissed(context: Context, consentStatus: Int?) {
        val bundle = eventBundle
        if (consentStatus != null) {
            // The status is read after formShowing was cleared; a null status, when no information
            // exists, leaves the previous value in the bundle.
            bundle.putInt("google_consent_status", consentStatus)
        }
        EventLogger.logEventWithParams(context, "consent_dialog_dismissed", bundle)
    }

    private fun logConsentInit(context: Context) {
        EventLogger.logEventWithParams(context, "consent_init", eventBundle)
    }

    private fun logConsentInitFinish(context: Context, isSubjectToGDPR: Boolean) {
        val bundle = eventBundle
        bundle.putBoolean("subject_to_gdpr", isSubjectToGDPR)
        EventLogger.logEventWithParams(context, "consent_init_finish", bundle)
    }

    private fun logShowDialog(context: Context, withAutoCheck: Boolean, willShow: Boolean) {
        val bundle = eventBundle
        bundle.putBoolean("force_to_show", withAutoCheck)
        bundle.putBoolean("will_show", willShow)

        EventLogger.logEventWithParams(context, "consent_show_dialog", bundle)
    }
}
