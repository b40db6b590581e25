/*
 * Starts the AppLovin MAX SDK and forwards SDK-level settings to it: consent, user identifier,
 * muting and the depth-user keyword. initialize(Context) refuses a second start while the SDK is
 * initializing or initialized. It configures the initialization ad units, starts the SDK and sets
 * the B2B extra parameter. The completion callback marks the status initialized, notifies the
 * mediation dispatcher and posts InitMainRunnable to the main thread.
 */
package com.adsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.manager.InitStatus;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.ArrayList;

public class MaxSdkInitializer extends SdkAdapter {
  public static volatile MaxSdkInitializer instance = null;

  public static MaxSdkInitializer getInstance() {
    if (instance == null) {
      synchronized (MaxSdkInitializer.class) {
        if (instance == null) {
          instance = new MaxSdkInitializer();
        }
      }
    }
    return instance;
  }

  @Override
  public void onConsentChanged(boolean isUserConsent) {
    AppLovinPrivacySettings.setHasUserConsent(isUserConsent, AdSdkConfig.appContext);
  }

  /** Only for debug. */
  @Override
  public void initialize(Activity activity) {
    AppLovinSdk.getInstance(activity).showMediationDebugger();
  }

  public void initialize(Context context) {
    // The status is set before the SDK call, so a second call made while the SDK starts returns
    // here instead of initializing twice.
    if (initStatus == InitStatus.INITIALIZING || initStatus == InitStatus.INITIALIZED) return;

    initStatus = InitStatus.INITIALIZING;

    // Max sdk initialize
    AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings(context);
    try {
      AdSdkConfig config = AdSdkConfig.INSTANCE;
      if (!config.getMaxIds().isEmpty()) {
        appLovinSdkSettings.setInitializationAdUnitIds(new ArrayList<>(config.getMaxIds()));
      }
    } catch (Exception e) {
      // A failure while reading the ids is logged as an ox_sdk_error event with the truncated
      // message, and initialization continues with the default settings.
      Exception exception = e;
      // Log error event
      Bundle errorBundle = new Bundle();
      errorBundle.putString("error", AdSdkEventHelper.truncate(exception.getMessage()));
      // The error bundle is passed, so the logged event carries the message.
      EventLogger.logEventWithParams(context, "ox_sdk_error", errorBundle);
    }

    AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(appLovinSdkSettings, context);
    appLovinSdk.setMediationProvider("max");
    // The callback runs later; disableB2bAdUnits below is applied right after the start request,
    // not after completion.
    appLovinSdk.initializeSdk(configuration -> onInitialized(configuration));

    disableB2bAdUnits(context);
  }

  /** SDK-initialized entry (app.callback.HistoryObserver). */
  public static void onSdkInitialized(MaxSdkInitializer initializer, AppLovinSdkConfiguration configuration) {
    initializer.onInitialized(configuration);
  }

  private void onInitialized(AppLovinSdkConfiguration configuration) {
    // Only this completion path moves the status to INITIALIZED.
    initStatus = InitStatus.INITIALIZED;

    MediationInitDispatcher.instance.onMediationInitialized(Mediation.MAX);
    Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(new InitMainRunnable(this));
  }

  @Override
  public void onMessage(String message) {
    AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(AdSdkConfig.appContext);
    appLovinSdk.setUserIdentifier(message);
  }

  @Override
  public void onGdprChanged(boolean isChildDirected) {
    AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(AdSdkConfig.appContext);
    appLovinSdk.getSettings().setMuted(isChildDirected);
  }

  @Override
  public void onCode(int sdkCode) {
    // 用户深度：等级达到或超过指定数值

    if (sdkCode >= OxRemoteConfigHelper.getDepthUserLevel()) {
      // Example with depth level 20: code 25 marks the user as a depth user. This path only ever
      // sets the flag to true, and setDeepUser skips the write if it is already set.
      KeywordsManager.getInstance().setDeepUser(true);
    }
  }

  public final void disableB2bAdUnits(Context context) {
    String disableB2bAdUnits = AdSdkConfig.INSTANCE.getCacheDisabledIds();

    // An empty id string leaves the extra parameter unset.
    if (TextUtils.isEmpty(disableB2bAdUnits)) {
      return;
    }

    AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
    if (settings != null) {
      settings.setExtraParameter("disable_b2b_ad_unit_ids", disableB2bAdUnits);
    }
  }
}
