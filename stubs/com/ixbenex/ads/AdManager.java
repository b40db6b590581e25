// Stand-in for the old ixbenex ad SDK's AdManager (MoPub-era in-house ad SDK over MoPub, not in this
// tree, no ad network served): one placeholder ad per ad unit (a MoPubInterstitial or a NativeAd
// stand-in), loaded on the main thread; the unit's listener comes from the provider.
package com.ixbenex.ads;

import android.app.Activity;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.NativeAd;

import java.util.HashMap;
import java.util.Map;

public final class AdManager {

    public interface AdProvider {
        AdListener getAdListener(AdConfig.AdOptions options);
    }

    public interface ListenerProvider {
        AdListener getAdListener(AdConfig.AdOptions options);
    }

    static final Map<AdConfig.AdOptions, Object> ADS = new HashMap<>();

    private AdManager() {
    }

    /** The unit's ad (an interstitial is ready once loaded); the first call starts its load. */
    public static Object loadAd(final AdConfig.AdOptions options, final AdProvider provider) {
        Object ad = ADS.get(options);
        if (ad == null && options.getAdType() == AdConfig.AdType.INTERSTITIAL && provider instanceof Activity) {
            MoPubInterstitial interstitial = new MoPubInterstitial((Activity) provider, options.getAdUnitId());
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial loaded) {
                    AdListener listener = provider.getAdListener(options);
                    if (listener != null) listener.onAdLoaded();
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial dismissed) {
                    AdListener listener = provider.getAdListener(options);
                    if (listener != null) listener.onAdClosed();
                }
            });
            ADS.put(options, interstitial);
            interstitial.load();
            ad = interstitial;
        }
        return ad;
    }

    /** The unit's loaded ad, or null while none is loaded. */
    public static Object getAd(AdConfig.AdOptions options, ListenerProvider provider) {
        return ADS.get(options);
    }

    public static void release(AdConfig.AdOptions options) {
        destroyAd(options);
    }

    public static void destroyAd(AdConfig.AdOptions options) {
        Object ad = ADS.remove(options);
        if (ad instanceof MoPubInterstitial) {
            ((MoPubInterstitial) ad).destroy();
        } else if (ad instanceof NativeAd) {
            ((NativeAd) ad).destroy();
        }
    }
}
