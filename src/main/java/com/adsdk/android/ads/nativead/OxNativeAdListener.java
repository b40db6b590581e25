/*
 * Native ad display listener type that adds nothing to OxBaseAdListener.
 */
package com.adsdk.android.ads.nativead;

import com.adsdk.android.ads.base.OxBaseAdListener;

public interface OxNativeAdListener extends OxBaseAdListener {
}
