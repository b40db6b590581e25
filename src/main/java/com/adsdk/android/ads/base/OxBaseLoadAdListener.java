package com.adsdk.android.ads.base;

import com.adsdk.android.ads.util.error.OxError;

/**
 * Callback interface that must be implemented by the creative app client in order to receive
 * notifications about ad load results.
 */
public interface OxBaseLoadAdListener {

    /**
     * Called when {@param count} ads loaded.
     */
    void onAdReceived(int count);

    /**
     * Called when {@param error} occurs.
     */
    void onAdFinished(OxError error);
}
