/*
 * Marker type for banner display callbacks; adds nothing to OxBaseAdListener.
 */
package com.adsdk.android.ads.banner;

import com.adsdk.android.ads.base.OxBaseAdListener;

public interface OxBannerAdListener extends OxBaseAdListener {
}
