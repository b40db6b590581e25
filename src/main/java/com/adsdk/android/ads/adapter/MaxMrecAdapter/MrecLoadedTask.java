/*
 * Runs on the main thread after MAX reports a loaded MREC. It wraps the listener's view in a core
 * loaded-ad object and stores it as the adapter's current ad. It then fills in waterfall details
 * from the MaxAd and reports a one-element list. If the listener holds no view, it reports error
 * code 18 instead.
 */
package com.adsdk.android.ads.adapter.MaxMrecAdapter;

import com.adsdk.core.BaseAd;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;

import java.util.ArrayList;
import java.util.List;

public class MrecLoadedTask implements Runnable {
    public final MrecAdListener listener;
    public final MaxAd ad;

    public MrecLoadedTask(MrecAdListener mrecAdListener, MaxAd maxAd) {
        listener = mrecAdListener;
        ad = maxAd;
    }

    @Override
    public void run() {
        if (null != listener.view) {
            List<BaseAd> listeners = new ArrayList<>();
            // currentAd is set first and then read back, so the reported list and
            // fillWaterfallInfo both use the same object.
            MaxMrecAdapter.setLoadedAdOf(listener.loadTask.adapter, new com.adsdk.core.MaxMrecAdapter(listener.loadTask.adapter.adUnit, listener.view));
            listeners.add(MaxMrecAdapter.getLoadedAdOf(listener.loadTask.adapter));
            listener.loadTask.adapter.fillWaterfallInfo(ad, (com.adsdk.core.MaxMrecAdapter) MaxMrecAdapter.getLoadedAdOf(listener.loadTask.adapter));
            MaxMrecAdapter.reportLoadedOf(listener.loadTask.adapter, listeners);
        } else {
            MaxMrecAdapter.reportLoadErrorOf(listener.loadTask.adapter, OxError.createCustomMsgError(18, "Admob Sdk Load Fail : Cancel"));
        }
    }
}
