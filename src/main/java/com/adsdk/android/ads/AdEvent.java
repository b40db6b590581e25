/*
 * Callback contract for reporting a named analytics event with a Bundle of parameters.
 */
package com.adsdk.android.ads;

import android.os.Bundle;

public interface AdEvent {
    void logEvent(String eventName, Bundle params);
}
