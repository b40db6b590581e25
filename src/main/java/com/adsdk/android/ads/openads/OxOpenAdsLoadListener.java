package com.adsdk.android.ads.openads;

import com.adsdk.android.ads.base.OxBaseLoadAdListener;

/**
 * Load-side callbacks for app-open ads; it adds nothing to OxBaseLoadAdListener.
 */
public interface OxOpenAdsLoadListener extends OxBaseLoadAdListener {
}
