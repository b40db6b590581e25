// Stand-in for the Pangle SDK (com.bytedance, an outside ad network, not served); only the members called.
package com.bytedance.sdk.openadsdk.api.init;

public interface BiddingTokenCallback {
    void onBiddingTokenCollected(String token);
}
