/*
 * Persists the chosen mediation as an int in its own private preferences file, and falls back to
 * the mediation in AdSdkConfig when none is stored. AdSdkConfig.appContext must be set before any
 * call. Writes use apply, so they are saved to disk in the background, while later reads see the
 * new value at once.
 */
package com.adsdk.core;

import android.content.SharedPreferences;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.config.Mediation;

public abstract class SearchDomains {
   public static int getIntPref(String key, int defValue) {
      return AdSdkConfig.appContext.getSharedPreferences("OxSDK_switchMediation", 0).getInt(key, defValue);
   }

   public static Mediation getCurrentMediation() {
      return Mediation.Companion.valueOf(getIntPref("current_mediation", AdSdkConfig.INSTANCE.getMediation().getValue()));
   }

   public static void setCurrentMediation(Mediation id) {
      putIntPref("current_mediation", id.getValue());
   }

   public static void putIntPref(String key, int value) {
      SharedPreferences.Editor editor = AdSdkConfig.appContext.getSharedPreferences("OxSDK_switchMediation", 0).edit();
      editor.putInt(key, value);
      editor.apply();
   }
}
