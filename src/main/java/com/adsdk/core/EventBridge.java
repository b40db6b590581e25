/*
 * Holds the host app's event callback, a level that is -1 until set, and an enabled flag, all in
 * static fields behind a singleton, and forwards events to that callback.
 */
package com.adsdk.core;

import android.os.Bundle;

import com.adsdk.android.ads.AdEventCallback;

public final class EventBridge {
    public static final EventBridge INSTANCE = new EventBridge();

    public static AdEventCallback callback;
    public static int level = -1;
    public static boolean enabled;

    private EventBridge() {
    }

    public final void setCallback(AdEventCallback value) {
        callback = value;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final void setEnabled(boolean enabled) {
        EventBridge.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final int getLevel() {
        return level;
    }

    public final void trackEvent(String name, Bundle params) {
        // Copying the callback to a local avoids a null dereference if it is cleared between the
        // check and the call. With no callback, the event is dropped.
        AdEventCallback local = callback;
        if (local != null) {
            local.onTrackEvent(name, params);
        }
    }
}
