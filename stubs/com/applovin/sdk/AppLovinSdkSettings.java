// Stand-in for com.applovin.sdk.AppLovinSdkSettings (AppLovin MAX SDK, not served).
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinSdkSettings {
    private final List<String> initializationAdUnitIds = new ArrayList<>();
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean muted;

    public AppLovinSdkSettings(Context context) {
    }

    public void setInitializationAdUnitIds(List<String> ids) {
        initializationAdUnitIds.clear();
        initializationAdUnitIds.addAll(ids);
    }

    /**
     * Only stored here, whereas AppLovin uses it to mute ad audio.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
