/*
 * Builds an adapter class name from the unit's resolved mediation and format and loads it by
 * reflection, so an adapter is found only if a class of exactly that name exists. A null mediation
 * or format, or a format outside the six handled, returns null without logging; a missing class is
 * logged and returns null.
 */
package com.adsdk.core;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.AdSdkLog;

/**
 * Finds the network loader class for an ad unit: its format and its mediation pick one of the
 * adapters under com.adsdk.android.ads.adapter (e.g. BANNER + ADMOB ->
 * adapter.AdmobBannerAdapter.AdmobBannerAdapter). Null when no such adapter is built.
 */
public final class VendorClassResolver {

    private VendorClassResolver() {
    }

    public static Class<?> getVendorClass(AdContext adUnit) {
        Mediation mediation = adUnit.resolveMediation();
        AdFormat format = adUnit.getFormat();
        if (mediation == null || format == null) {
            return null;
        }
        // Any mediation other than ADMOB maps to Max: MREC with a non-ADMOB mediation gives
        // com.adsdk.android.ads.adapter.MaxMrecAdapter.MaxMrecAdapter.
        String network = mediation == Mediation.ADMOB ? "Admob" : "Max";
        String kind;
        switch (format) {
            case BANNER:
                kind = "Banner";
                break;
            case MREC:
                kind = "Mrec";
                break;
            case INTERSTITIAL:
                kind = "Interstitial";
                break;
            case REWARDED:
                // REWARDED uses "Reward", not "Rewarded", so the class looked up is for example
                // AdmobRewardAdapter.
                kind = "Reward";
                break;
            case NATIVE:
                kind = "Native";
                break;
            case OPEN_ADS:
                kind = "OpenAds";
                break;
            default:
                return null;
        }
        String simpleName = network + kind + "Adapter";
        try {
            return Class.forName("com.adsdk.android.ads.adapter." + simpleName + "." + simpleName);
        } catch (ClassNotFoundException e) {
            AdSdkLog.e("No adapter " + simpleName + " for " + adUnit.getName());
            return null;
        }
    }
}
