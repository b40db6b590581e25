/*
 * Native ad load listener type that adds nothing to OxBaseLoadAdListener.
 */
package com.adsdk.android.ads.nativead;

import com.adsdk.android.ads.base.OxBaseLoadAdListener;

public interface OxNativeAdLoadListener extends OxBaseLoadAdListener {

}
