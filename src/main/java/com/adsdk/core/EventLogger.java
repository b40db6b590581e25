/*
 * Sends named events, with optional parameters, to Firebase Analytics. Any exception is printed
 * and dropped, so an analytics failure does not reach the caller.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class EventLogger {
   public static final EventLogger INSTANCE = new EventLogger();

   public static final void logEvent(Context context, String eventName) {
      logEventWithParams$default(context, eventName, (Bundle)null, 4, (Object)null);
   }

   public static final void logEventWithParams(Context context, String eventName, Bundle params) {
      try {
         FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
         analytics.logEvent(eventName, params);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Bit 4 of mask means params was not given, and params is then replaced with null. logEvent
    * passes 4, so it always logs without parameters.
    */
   public static void logEventWithParams$default(Context context, String eventName, Bundle params, int mask, Object unused) {
      if ((mask & 4) != 0) {
         params = null;
      }

      logEventWithParams(context, eventName, params);
   }

   public static final void logConsentedEvent(Context context, String eventName, Bundle params) {
      try {
         // Attribution is synced first inside the same try, so if the sync throws, the event is
         // not logged.
         KeywordsManager.getInstance().syncAdjustAttribution();
         logEventWithParams(context, eventName, params);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
