/*
 * Adapts the APS DTBAdCallback for rewarded requests from AdSdkMediationHelper, passing the
 * DTBAdResponse or AdError unchanged to the AdLoadListener.
 */
package com.adsdk.core;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;

public class RewardedAdCallback implements DTBAdCallback {
    public final AdSdkMediationHelper.AdLoadListener listener;
    public RewardedAdCallback(AdSdkMediationHelper.AdLoadListener listener) {
        this.listener = listener;
    }
    @Override
    public void onFailure(AdError adError) {
        // With a null listener, both success and failure are dropped without any effect.
        if (listener != null) {
            listener.onFailure(adError);
        }
    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {
        if (listener != null) {
            listener.onSuccess(dtbAdResponse);
        }
    }
}
