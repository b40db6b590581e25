package com.adsdk.android.ads.rewarded;

import com.adsdk.android.ads.base.OxBaseAdListener;

/**
 * Adds reward callbacks to OxBaseAdListener: one for a granted reward and one with a message when
 * verification fails.
 */
public interface OxRewardAdListener extends OxBaseAdListener {

    void onRewarded(String adUnitName, String placement);

    void onRewardVerifyFailed(String adUnitName, String placement, String failedMsg);
}
