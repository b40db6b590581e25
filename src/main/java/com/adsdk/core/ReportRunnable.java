/*
 * Runnable that defers an ad reward report or an ad click report. Mode 0 calls logAdGottenCredit
 * and any other mode calls logAdClick, both with the same ad unit and seven values in the same
 * order.
 */
package com.adsdk.core;

public final class ReportRunnable implements Runnable {

    public final int mode;
    public final AdContext adUnit;

    public final String sessionId;
    public final String eventName;
    public final String networkName;
    public final String adUnitId;
    public final int count;
    public final String currency;
    public final double value;

    /**
     * Stores every argument unchanged. mode is the last parameter, so the caller decides which
     * report runs when building the runnable.
     */
    public ReportRunnable(AdContext adUnit, String sessionId, String eventName, String networkName, String adUnitId, int count, String currency, double value, int mode) {
        this.mode = mode;
        this.adUnit = adUnit;

        this.sessionId = sessionId;
        this.eventName = eventName;
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.count = count;
        this.currency = currency;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AdSdkEventHelper.logAdGottenCredit(this.adUnit, this.sessionId, this.eventName, this.networkName, this.adUnitId, this.count, this.currency, this.value);
                return;
            default:
                AdSdkEventHelper.logAdClick(this.adUnit, this.sessionId, this.eventName, this.networkName, this.adUnitId, this.count, this.currency, this.value);
                return;
        }
    }
}
