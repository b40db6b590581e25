/*
 * Holds app-wide consent dialog state and pushes the stored GDPR status into OxAdSdk. Opening
 * either dialog stores the callback, marks a dialog as showing and starts listening on the
 * SdkPrefs preferences. A later write of "gdpr_status" then maps 0 to no consent and 1 to consent.
 * onDialogDismissed clears the flag and runs the callback. Callers share the instance returned by
 * getInstance.
 */
package com.adsdk.core;

import android.app.Activity;
import android.content.SharedPreferences;

import com.adsdk.android.ads.OxAdSdk;

import java.util.HashSet;
import java.util.Set;

public class ConsentSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
   /**
    * volatile ensures other threads see a fully built instance under the double-checked locking in
    * getInstance.
    */
   public static volatile ConsentSettings instance = null;
   public boolean consentGiven = false;
   public boolean dialogShowing = false;
   /**
    * Only the last dialog's callback is kept; opening a second dialog replaces the first callback.
    */
   public ConsentCallback callback;
   public final Set listeners = new HashSet<>();

   public final void grantConsent() {
      OxAdSdk.setHasUserConsent(true);
   }

   public final void revokeConsent() {
      OxAdSdk.setHasUserConsent(false);
   }

   public void setDialogShowing(boolean dialogShowing) {
      this.dialogShowing = dialogShowing;
   }

   public void setConsentGiven(boolean consentGiven) {
      this.consentGiven = consentGiven;
   }

   public void showConsentDialog(Activity activity, ConsentCallback callback) {
      this.callback = callback;
      ConsentDialog dialog = new ConsentDialog(activity);
      dialog.show();
      this.dialogShowing = true;
      this.registerPrefListener();
   }

   public void showPrivacyDialog(Activity activity, ConsentCallback callback) {
      this.callback = callback;
      ConsentPromptDialog dialog = new ConsentPromptDialog(activity);
      dialog.show();
      this.dialogShowing = true;
      this.registerPrefListener();
   }

   /**
    * The second null check inside the lock stops two threads that both saw null from creating two
    * instances.
    */
   public static ConsentSettings getInstance() {
      if (instance == null) {
         synchronized (ConsentSettings.class) {
            if (instance == null) {
               instance = new ConsentSettings();
            }
         }
      }

      return instance;
   }

   public static String getConfigKey() {
      return ConsentFacade.INSTANCE.getConsentKey();
   }

   public boolean isConsentGiven() {
      return consentGiven;
   }

   public boolean isGdprStatusUnknown() {
      return SdkPrefs.INSTANCE.getGdprStatus() == -1;
   }

   public boolean isDialogShowing() {
      return dialogShowing;
   }

   public void onDialogDismissed() {
      dialogShowing = false;
      ConsentCallback callback = this.callback;
      if (callback != null) {
         callback.onCompleted();
      }

   }

   /**
    * Each dialog open calls this, and the listener stays registered after the dialog closes.
    */
   public final void registerPrefListener() {
      SdkPrefs.INSTANCE.getPrefs().registerOnSharedPreferenceChangeListener(this);
   }

   public final void reregisterPrefListener() {
      SdkPrefs.INSTANCE.getPrefs().registerOnSharedPreferenceChangeListener(this);
   }

   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      if ("gdpr_status".equals(key)) {
         int gdprStatus = SdkPrefs.INSTANCE.getGdprStatus();
         switch (gdprStatus) {
            case 0:
               this.revokeConsent();
               break;
            case 1:
               this.grantConsent();
         }

         synchronized (this) {
            for (Object listener : listeners) {
               NullCheck.throwIfNotNull(listener);
               // A registered listener reached with a known status fails with a NullPointerException.
               if (gdprStatus == -1 || gdprStatus == 0 || gdprStatus == 1) {
                  throw null;
               }
            }
         }

         this.reregisterPrefListener();
      }

   }

   public interface ConsentCallback {
      void onCompleted();
   }
}
