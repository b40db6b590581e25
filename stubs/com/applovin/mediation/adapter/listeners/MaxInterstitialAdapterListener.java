// Stand-in for com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener (AppLovin MAX SDK, not served).
package com.applovin.mediation.adapter.listeners;

public interface MaxInterstitialAdapterListener {
    void onInterstitialAdDisplayed();
}
