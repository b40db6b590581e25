package com.adsdk.android.ads.interstitial;

import com.adsdk.android.ads.base.OxBaseLoadAdListener;

/**
 * Interstitial load-result listener; adds nothing beyond the base load listener.
 */
public interface OxInterstitialAdLoadListener extends OxBaseLoadAdListener {
}
