// Stand-in for Amazon Publisher Services (APS, com.amazon.android:aps-sdk), not served here:
// only the members the ad SDK calls; a bid request answers with a plain placeholder response.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

/** The placeholder bid: the requested sizes and no price. */
public class DTBAdResponse {
    private final List<DTBAdSize> sizes;

    DTBAdResponse(List<DTBAdSize> sizes) {
        this.sizes = new ArrayList<>(sizes);
    }

    public List<DTBAdSize> getDTBAds() {
        return sizes;
    }

    public int getAdCount() {
        return sizes.size();
    }

    @Override
    public String toString() {
        return "DTBAdResponse" + sizes.size();
    }
}
