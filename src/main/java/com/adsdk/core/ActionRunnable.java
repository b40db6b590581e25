/*
 * Runnable that defers one of two logging calls for an ad unit. Mode 0 logs an ad-adapt request
 * with the given string, and any other mode logs a memory-limited event with it.
 */
package com.adsdk.core;

public final class ActionRunnable implements Runnable {

    public final int mode;
    public final AdContext adUnit;
    public final String value;

    public ActionRunnable(AdContext adUnit, String value, int mode) {
        this.mode = mode;
        this.adUnit = adUnit;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AdSdkEventHelper.logAdAdaptRequest(this.adUnit, this.value);
                return;
            default:
                AdSdkEventHelper.logMemoryLimited(this.adUnit, this.value);
                return;
        }
    }
}
