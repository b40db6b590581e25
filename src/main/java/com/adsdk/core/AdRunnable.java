/*
 * Runnable that forwards a loader and its result list to one of two static AdLoader2 steps, picked
 * by the classId given at construction.
 */
package com.adsdk.core;

import java.util.List;

public final class AdRunnable implements Runnable {
    public final int classId;
    public final AdLoader2 loader;
    public final List results;

    public AdRunnable(AdLoader2 loader, List results, int i) {
        this.classId = i;
        this.loader = loader;
        this.results = results;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 delivers results; any other classId finishes the load.
        switch (this.classId) {
            case 0:
                AdLoader2.deliverResults(this.loader, this.results);
                return;
            default:
                AdLoader2.finishLoad(this.loader, this.results);
                return;
        }
    }
}
