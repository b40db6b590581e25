// Stand-in for com.applovin.mediation.adapters.ApplovinNativeInterstitialAdapter (AppLovin MAX SDK, not served):
// a(...) is the SDK's obfuscated show lambda, kept under the name the app's R8 dispatch class calls.
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;

public class ApplovinNativeInterstitialAdapter {
    public static void a(ApplovinNativeInterstitialAdapter adapter, MaxInterstitialAdapterListener listener, Activity activity) {
        listener.onInterstitialAdDisplayed();
    }
}
