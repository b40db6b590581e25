/*
 * Marker type for banner load callbacks; adds nothing to OxBaseLoadAdListener.
 */
package com.adsdk.android.ads.banner;

import com.adsdk.android.ads.base.OxBaseLoadAdListener;

public interface OxBannerAdLoadListener extends OxBaseLoadAdListener {
}
