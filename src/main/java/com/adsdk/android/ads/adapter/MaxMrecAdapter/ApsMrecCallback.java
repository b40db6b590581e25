/*
 * Receives the APS result for one MREC view and then starts the MAX load through the adapter's
 * reloadView. A response or a non-null error is first attached as a local extra parameter. Both
 * outcomes lead to a load, unless the view is null.
 */
package com.adsdk.android.ads.adapter.MaxMrecAdapter;

import com.adsdk.core.AdSdkMediationHelper;
import com.applovin.mediation.ads.MaxAdView;

public class ApsMrecCallback implements AdSdkMediationHelper.AdLoadListener {
    public final MrecLoadTask loadTask;
    public final MaxAdView view;

    public ApsMrecCallback(MrecLoadTask mrecLoadTask, MaxAdView view) {
        loadTask = mrecLoadTask;
        this.view = view;
    }

    @Override
    public void onFailure(Object error) {
        if (view != null) {
            if (error != null) {
                view.setLocalExtraParameter("amazon_ad_error", error);
            }
            loadTask.adapter.reloadView(view);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (view != null) {
            view.setLocalExtraParameter("amazon_ad_response", response);
            loadTask.adapter.reloadView(view);
        }
    }
}
