/*
 * Runnable that defers either an ad-loaded report or an ad-close report built from the same ten
 * fields. Each constructor fixes the mode, and the two differ only in parameter order, which is
 * what lets Java tell them apart. Timestamp in third place with revenueMicros before currency
 * selects the loaded report, mode 0. Timestamp after precision with revenueMicros last selects the
 * close report, mode 1.
 */
package com.adsdk.core;

public final class RevenueRunnable implements Runnable {

    public final AdContext adUnit;
    public final String adUnitId;
    public final String adFormat;
    public final String networkName;
    public final String creativeId;
    public final int precision;
    public final long timestamp;
    public final String currency;
    public final double revenue;
    public final long revenueMicros;
    /**
     * Set only by the constructor that was used: 0 for the loaded report and 1 for the close
     * report.
     */
    public final int mode;

    public RevenueRunnable(AdContext adUnit, String adUnitId, long timestamp, String adFormat, String networkName, String creativeId, int precision, long revenueMicros, String currency, double revenue) {
        this.mode = 0;
        this.adUnit = adUnit;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
        this.adFormat = adFormat;
        this.networkName = networkName;
        this.creativeId = creativeId;
        this.precision = precision;
        this.revenueMicros = revenueMicros;
        this.currency = currency;
        this.revenue = revenue;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // logAdLoaded and logAdClose take the same values in different orders, each
                // mirroring its constructor, so the argument order chosen at construction decides
                // which report runs.
                AdSdkEventHelper.logAdLoaded(this.adUnit, this.adUnitId, this.timestamp, this.adFormat, this.networkName, this.creativeId, this.precision, this.revenueMicros, this.currency, this.revenue);
                return;
            default:
                AdSdkEventHelper.logAdClose(this.adUnit, this.adUnitId, this.adFormat, this.networkName, this.creativeId, this.precision, this.timestamp, this.currency, this.revenue, this.revenueMicros);
                return;
        }
    }

    public RevenueRunnable(AdContext adUnit, String adUnitId, String adFormat, String networkName, String creativeId, int precision, long timestamp, String currency, double revenue, long revenueMicros) {
        this.mode = 1;
        this.adUnit = adUnit;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.networkName = networkName;
        this.creativeId = creativeId;
        this.precision = precision;
        this.timestamp = timestamp;
        this.currency = currency;
        this.revenue = revenue;
        this.revenueMicros = revenueMicros;
    }
}
