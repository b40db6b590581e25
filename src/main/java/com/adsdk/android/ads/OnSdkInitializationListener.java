package com.adsdk.android.ads;

/**
 * Called once the ad SDK has finished starting.
 */
public interface OnSdkInitializationListener {
    /**
     * It takes no result, so completion carries no success or error detail.
     */
    void onInitializationComplete();
}
