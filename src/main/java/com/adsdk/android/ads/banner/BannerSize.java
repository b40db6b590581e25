package com.adsdk.android.ads.banner;

/**
 * Size of a BannerAdHelper banner: NORMAL is the adaptive banner, MREC the fixed 300x250 one.
 */
public enum BannerSize {
    /**
     * NORMAL has no fixed size here; MREC is always 300x250.
     */
    NORMAL,
    MREC
}
