// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdLoader (AppLovin MAX SDK, not served): loads a
// placeholder native ad; rendering reports its paid value.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.impl.mediation.PlaceholderAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Each load succeeds on the main thread with a placeholder whose media is an "Ad" label, and
 * revenue is reported on every successful render, unlike the AppLovin MAX SDK, which fetches ads
 * over the network and can fail a load.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private final Map<String, Object> extraParameters = new HashMap<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public void setLocalExtraParameter(String key, Object value) { extraParameters.put(key, value); }

    public void setPlacement(String placement) { this.placement = placement; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView media = new TextView(context);
            media.setText("Ad");
            media.setGravity(Gravity.CENTER);
            MaxAd ad = new PlaceholderAd(MaxAdFormat.NATIVE, adUnitId, placement, new MaxNativeAd(media));
            if (listener != null) listener.onNativeAdLoaded(null, ad);
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (view == null || ad == null || ad.getNativeAd() == null) return false;
        view.render(ad.getNativeAd());
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        return true;
    }
}
