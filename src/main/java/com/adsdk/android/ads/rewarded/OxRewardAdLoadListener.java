package com.adsdk.android.ads.rewarded;

import com.adsdk.android.ads.base.OxBaseLoadAdListener;

/**
 * Load-side callbacks for rewarded ads; it adds nothing to OxBaseLoadAdListener.
 */
public interface OxRewardAdLoadListener extends OxBaseLoadAdListener {
}
