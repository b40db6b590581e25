/*
 * Base listener for interstitial ads, declaring no callbacks of its own.
 */
package com.adsdk.android.ads.interstitial;

import com.adsdk.android.ads.AdListener;

@SuppressWarnings("unused")
public abstract class InterstitialAdListener extends AdListener {

}
