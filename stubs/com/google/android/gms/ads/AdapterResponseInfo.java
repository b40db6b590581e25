// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members the app calls; ads are plain placeholders that load, show and pay a small value.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdapterResponseInfo {
    static final String PLACEHOLDER_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";

    public String getAdapterClassName() {
        return PLACEHOLDER_ADAPTER;
    }

    /**
     * Fixed at 0 here; the real class reports the adapter's measured latency.
     */
    public long getLatencyMillis() {
        return 0;
    }

    public Bundle getCredentials() {
        return new Bundle();
    }

    public AdError getAdError() {
        return null;
    }

    public String getAdSourceName() {
        return "AdMob Network";
    }
}
