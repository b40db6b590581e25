// Stand-in for the old ixbenex ad SDK's AdLoader (MoPub-era in-house ad SDK, not in this tree, no ad
// network served): loads a placeholder native ad (NativeAd stand-in) for a unit on the main thread,
// then AdManager.getAd hands it out.
package com.ixbenex.ads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.nativeads.NativeAd;

public final class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    /** Drops a stale ad of the unit, so the next load brings a fresh one. */
    public void prepare(AdConfig.AdOptions options) {
        AdManager.destroyAd(options);
    }

    public void load(final AdConfig.AdOptions options, final AdListener listener) {
        main.post(() -> {
            if (options.getAdType() == AdConfig.AdType.NATIVE) {
                AdManager.ADS.put(options, new NativeAd());
                if (listener != null) listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailed(-1);
            }
        });
    }
}
