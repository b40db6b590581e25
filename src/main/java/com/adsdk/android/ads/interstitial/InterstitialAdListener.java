package com.adsdk.android.ads.interstitial;

import com.adsdk.a.AdEventListener;

@SuppressWarnings("unused")
public abstract class InterstitialAdListener extends AdEventListener {

}
