/*
 * Chooses a consent manager implementation and routes consent requests, dialog display and
 * mediation updates to it. init must run first: it stores the config key and the manager in static
 * fields. Until then setMediation does nothing, and show and isConsentRequired return false. A
 * tool stored in SdkPrefs takes priority over the caller's default.
 */
package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.adsdk.android.ads.util.AdSdkLog;

public final class ConsentFacade {
   public static ConsentManager consentManager;
   public static String consentKey;
   public static final ConsentFacade INSTANCE = new ConsentFacade();

   public final String getConsentKey() {
      return consentKey;
   }

   /**
    * Picks the tool, builds the matching manager, starts its consent request, and then calls
    * setEnabled(false) on it. If SdkPrefs holds no tool, defaultGdprTool must be non-null, because
    * its name() is logged.
    */
   public final void init(
      Activity activity, GDPRTool defaultGdprTool, String configKey, ConsentCheckResultListener requestConsentListener
   ) {
      consentKey = configKey;
      GDPRTool gdprTool = SdkPrefs.INSTANCE.getGdprTool();
      if (gdprTool == null) {
         gdprTool = defaultGdprTool;
      }

      AdSdkLog.d("Init consent manger with:" + gdprTool.name());
      ConsentManager manager;
      switch (gdprTool) {
         case MAX:
            manager = new MaxConsentManager();
            break;
         case GOOGLE_UMP:
            manager = new GoogleConsentManager();
            break;
         // Any tool other than MAX or GOOGLE_UMP fails here, before consentManager is replaced, so
         // an earlier manager stays in place.
         default:
            throw new IllegalStateException();
      }

      consentManager = manager;
      manager.requestConsent(activity, requestConsentListener);
      ConsentManager current = consentManager;
      if (current != null) {
         current.setEnabled(false);
      }
   }

   public final void setMediation(Mediation mediation) {
      ConsentManager manager = consentManager;
      if (manager != null) {
         manager.setMediation(mediation);
      }
   }

   public final boolean show(Activity activity, boolean forceShowConsent, ConsentDialogDismissCallback callback) {
      ConsentManager manager = consentManager;
      boolean shown;
      if (manager != null) {
         shown = manager.showConsentDialog(activity, forceShowConsent, callback);
      } else {
         shown = false;
      }

      return shown;
   }

   public final boolean isConsentRequired() {
      ConsentManager manager = consentManager;
      boolean required;
      if (manager != null) {
         required = manager.isReady();
      } else {
         required = false;
      }

      return required;
   }
}
