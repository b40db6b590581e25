// Stand-in for com.adsdk.oxdiscoveryplugin.Callback, the callback interface of the optional OxDiscoveryPlugin
// (not served). The plugin class itself stays absent, so DiscoveryPluginBridge stays idle.
package com.adsdk.oxdiscoveryplugin;

import android.os.Bundle;

public interface Callback {
    Double getRcDouble(String key, Double defaultValue);

    void onEventTracked(String name, Bundle params);

    void onDailyLevelChanged(int level);

    void onEventTrackedRevenue(String name, Bundle params);

    void onBeforeTrackingEvent();
}
