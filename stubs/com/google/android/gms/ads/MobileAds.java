// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members the app calls; ads are plain placeholders that load, show and pay a small value.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile InitializationStatus status;

    private MobileAds() {
    }

    /** Starts at once; the listener is told on the main thread that MobileAds is READY. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, AdapterStatus> map = new HashMap<>();
        map.put("com.google.android.gms.ads.MobileAds", new AdapterStatus() {
            @Override
            public State getInitializationState() {
                return State.READY;
            }

            @Override
            public String getDescription() {
                return "Placeholder ads ready";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        });
        final Map<String, AdapterStatus> statusMap = Collections.unmodifiableMap(map);
        status = () -> statusMap;
        if (listener != null) {
            FullScreenPlaceholder.post(() -> listener.onInitializationComplete(status));
        }
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static InitializationStatus getInitializationStatus() {
        return status;
    }

    public static void disableMediationAdapterInitialization(Context context) {
    }

    /**
     * Opens nothing here and reports a close at once with no error; the real call shows the ad
     * inspector first.
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (listener != null) {
            FullScreenPlaceholder.post(() -> listener.onAdInspectorClosed(null));
        }
    }

    public static String getVersionString() {
        return "0.0.0-placeholder";
    }
}
