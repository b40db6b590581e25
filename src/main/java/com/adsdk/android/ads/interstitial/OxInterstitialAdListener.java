package com.adsdk.android.ads.interstitial;

import com.adsdk.android.ads.base.OxBaseAdListener;

/**
 * Interstitial display-event listener; adds nothing beyond the base ad listener.
 */
public interface OxInterstitialAdListener extends OxBaseAdListener {
}
