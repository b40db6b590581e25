// Stand-in for Amazon Publisher Services (APS, com.amazon.android:aps-sdk), not served here:
// only the members the ad SDK calls; a bid request answers with a plain placeholder response.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }

    public DTBAdNetwork getAdNetwork() {
        return network;
    }
}
