/*
 * Wraps a SingleLoadTask as the queue of an AbstractTask and exposes that task's results and
 * loader.
 */
package com.adsdk.core;

import android.content.Context;

import java.util.List;

public class LoadTaskWrapper extends AbstractTask {
    public AdContext adUnit;

    public LoadTaskWrapper(Context context, AdContext adUnit) {
        super(new SingleLoadTask(context, adUnit));
        this.adUnit = adUnit;
    }

    public List getResults() {
        return ((SingleLoadTask) this.getQueue()).getResults();
    }

    /**
     * Only drops the inner task's loader reference; it does not cancel the loader.
     */
    public void clearAdLoader() {
        ((SingleLoadTask) this.getQueue()).setAdLoader((AdLoader2) null);
    }
}
