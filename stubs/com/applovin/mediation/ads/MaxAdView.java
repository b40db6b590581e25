// Stand-in for com.applovin.mediation.ads.MaxAdView (AppLovin MAX SDK, not served): a banner/MREC view
// showing a plain "Ad" placeholder; its paid value is reported when it is shown.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.PlaceholderAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Every load succeeds on the main thread with a placeholder, the view only shows an "Ad" label,
 * the auto-refresh flag changes nothing, and revenue is reported on each attach to a window,
 * whereas the AppLovin MAX SDK fetches and refreshes ads.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private PlaceholderAd loadedAd;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public void setLocalExtraParameter(String key, Object value) { extraParameters.put(key, value); }

    public void setPlacement(String placement) { this.placement = placement; }

    public void loadAd() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            loadedAd = new PlaceholderAd(format, adUnitId, placement, null);
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    public void startAutoRefresh() { autoRefresh = true; }

    public void stopAutoRefresh() { autoRefresh = false; }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedAd != null && revenueListener != null) {
            revenueListener.onAdRevenuePaid(loadedAd);
        }
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        loadedAd = null;
        removeAllViews();
    }
}
