/*
 * Receives MAX callbacks for the view built by one MrecLoadTask. A load is not handled inline: it
 * is posted to the main handler as an MrecLoadedTask, which wraps and reports the view. A load
 * failure becomes an OxError reported through the adapter. The remaining callbacks only log.
 */
package com.adsdk.android.ads.adapter.MaxMrecAdapter;

import com.adsdk.core.MainThread;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class MrecAdListener implements MaxAdViewAdListener {
    public final MrecLoadTask loadTask;
    public final MaxAdView view;

    public MrecAdListener(MrecLoadTask mrecLoadTask, MaxAdView adView) {
        loadTask = mrecLoadTask;
        view = adView;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AdSdkLog.d("MaxMrecAdapter", "onAdLoaded");
        // Wrapping and reporting run as a separate, later main-thread task, not inside this
        // callback.
        MainThread.getInstance().getMainHandler().post(new MrecLoadedTask(this, ad));
    }

    @Override
    public void onAdLoadFailed(String adUnitID, MaxError error) {
        AdSdkLog.d("MaxMrecAdapter", "onAdLoadFailed");
        AdSdkLog.logMaxLoadFailInfo(error);
        // The view is the constructor argument, and MrecLoadTask always passes the adView it has
        // just created, so this check holds for views built there.
        if (null != view) {
            MaxMrecAdapter.reportLoadErrorOf(loadTask.adapter, new OxError(error.getCode(), error.getMessage(), OxError.ErrorType.Adapter));
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AdSdkLog.d("MaxMrecAdapter", "onAdClicked");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        AdSdkLog.d("MaxMrecAdapter", "onAdExpanded");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        AdSdkLog.d("MaxMrecAdapter", "onAdCollapsed");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdSdkLog.d("MaxMrecAdapter", "onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AdSdkLog.d("MaxMrecAdapter", "onAdHidden");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AdSdkLog.d("MaxMrecAdapter", "onAdDisplayFailed");
    }
}
