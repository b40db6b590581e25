package com.adsdk.android.ads.openads;

import com.adsdk.android.ads.base.OxBaseAdListener;

/**
 * Display-side callbacks for app-open ads; it adds nothing to OxBaseAdListener.
 */
public interface OxOpenAdsListener extends OxBaseAdListener {
}
