// Stand-in for Amazon Publisher Services (APS, com.amazon.android:aps-sdk), not served here:
// only the members the ad SDK calls; a bid request answers with a plain placeholder response.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public DTBAdRequest() {
    }

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    /** Answers on the main thread with a placeholder bid for the requested sizes. */
    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdRegistration.isInitialized()) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "APS is not initialized"));
            } else {
                callback.onSuccess(new DTBAdResponse(sizes));
            }
        });
    }

    public void stop() {
    }
}
