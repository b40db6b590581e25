// Stand-in for the old ixbenex ad SDK's AdListener (MoPub-era in-house ad SDK, not in this tree):
// the callbacks of one ad unit; the placeholder ads of AdManager/AdLoader call them.
package com.ixbenex.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }
}
