// Stand-in helper for the AppLovin MAX SDK (not served): the plain placeholder ad every MAX stand-in
// loads, with its waterfall info and its paid value.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Collections;
import java.util.List;

/**
 * Gives fixed values where the AppLovin MAX SDK reports each ad's own: revenue is always 0.0001
 * USD, the network "AppLovin", the creative "placeholder", no network responses, zero latency and
 * a reward of one "reward".
 */
public class PlaceholderAd implements MaxAd, MaxAdWaterfallInfo, MaxReward {
    /** Paid value of one placeholder impression, in USD. */
    public static final double REVENUE = 0.0001;

    private final MaxAdFormat format;
    private final String adUnitId;
    private final String placement;
    private final MaxNativeAd nativeAd;

    public PlaceholderAd(MaxAdFormat format, String adUnitId, String placement, MaxNativeAd nativeAd) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.nativeAd = nativeAd;
    }

    @Override public MaxAdFormat getFormat() { return format; }
    @Override public AppLovinSdkUtils.Size getSize() { return format.getSize(); }
    @Override public String getAdUnitId() { return adUnitId; }
    @Override public String getNetworkName() { return "AppLovin"; }
    @Override public String getNetworkPlacement() { return adUnitId; }
    @Override public String getPlacement() { return placement; }
    @Override public String getCreativeId() { return "placeholder"; }
    @Override public double getRevenue() { return REVENUE; }
    @Override public MaxAdWaterfallInfo getWaterfall() { return this; }
    @Override public MaxNativeAd getNativeAd() { return nativeAd; }
    @Override public String getName() { return "Default Waterfall"; }
    @Override public String getTestName() { return "Control"; }
    @Override public List<MaxNetworkResponseInfo> getNetworkResponses() { return Collections.emptyList(); }
    @Override public long getLatencyMillis() { return 0L; }
    @Override public String getLabel() { return "reward"; }
    @Override public int getAmount() { return 1; }
}
