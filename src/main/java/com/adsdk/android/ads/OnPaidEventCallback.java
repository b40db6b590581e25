/*
 * Hooks supplied by the host app for paid ad events: an array of configured top values, and a
 * handler called with a named event and its parameters.
 */
package com.adsdk.android.ads;

import android.os.Bundle;

public interface OnPaidEventCallback {
    double[] getTopValuesConfig();
    void onPaidEvent(String eventName, Bundle params);
}
