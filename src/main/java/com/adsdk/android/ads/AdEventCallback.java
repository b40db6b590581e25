/*
 * Callback interface that receives each tracked event's name together with its parameter Bundle.
 */
package com.adsdk.android.ads;

import android.os.Bundle;

public interface AdEventCallback {
    void onTrackEvent(String name, Bundle bundle);
}
