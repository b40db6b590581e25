/*
 * Native ad backed by an AppLovin MAX ad and its loader. render validates its inputs and the
 * memory headroom, records an impression, then places a view in the caller's container: either the
 * ad's own media view or a MaxNativeAdView built from the binder. Click and revenue callbacks from
 * the loader feed the helper's handlers. release2 only hides the shown view, while release drops
 * the loader and views later on the main thread.
 */
package com.adsdk.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.nativead.NativeAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

public class MaxNativeAd extends NativeAdHelper {

    public MaxAd maxAd;
    public MaxNativeAdLoader nativeAdLoader;
    /**原生AdView【自渲染】**/
    public MaxNativeAdView nativeAdView;

    public View mediaView;

    public MaxNativeAd(AdContext adManager, MaxAd maxAd, MaxNativeAdLoader maxNativeAdLoader) {
        super(adManager);
        this.maxAd = maxAd;
        this.nativeAdLoader = maxNativeAdLoader;

        nativeAdLoader.setRevenueListener(ad -> reportRevenue(ad));

        // Only clicks are overridden; other loader callbacks keep the MaxNativeAdListener
        // defaults.
        this.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                handleClick();
            }
        });
    }

    @Override
    public boolean isReady() {
        boolean isReady = super.isReady();
        return isReady;
    }

    @Override
    public void render(ViewGroup parentView, String renderId) {
        // Checks run in a fixed order and stop at the first failure. A missing ad or loader gives
        // error 23, a missing binder or container gives 24, and a reached memory limit gives 21.
        if (maxAd == null || nativeAdLoader == null) {
            // 广告未准备好
            onAdEvent(renderId, "Ad Not Ready");
            notifyError(OxError.createError(23));
            return;
        }

        //AdViewBinder为空
        if (binder == null) {
            String msg = "ViewBinder not set";
            onAdEvent(renderId, msg);
            notifyError(OxError.createError(24));
            return;
        }

        //容器为空
        if (parentView == null) {
            String msg = "Ad Container Not Found";
            onAdEvent(renderId, msg);
            notifyError(OxError.createError(24));
            return;
        }

        // When the limit for native ads is reached, an ad-state event is posted instead of the
        // normal onAdEvent, and nothing is rendered.
        if (!OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.NATIVE)) {
            onAdEvent(renderId, null);
        } else {

            AdSdkEventHelper.postAdStateEventAlt(getAdManager(), renderId);

            //内存不足
            notifyError(new OxError(21, "Memory limit reached", OxError.ErrorType.OxSdk));
            return;
        }


        String networkName = maxAd.getNetworkName();

        // The impression is tracked before any view is attached.
        trackImpression();

        // For this adapter name, the ad's own media view is shown directly rather than bound into
        // the binder layout.
        if (networkName != null && networkName.equals("ApplovinBannerNativeAdapter")) {
            mediaView = maxAd.getNativeAd().getMediaView();
            mediaView.setVisibility(View.VISIBLE);
            // An Android view may have only one parent, so the media view is detached from any
            // earlier container before being added here.
            ViewParent mediaParent = mediaView.getParent();
            if (mediaParent instanceof ViewGroup) {
                ((ViewGroup)mediaParent).removeView(mediaView);
            }

            parentView.removeAllViews();
            parentView.addView(mediaView);
        } else {
            // The view takes full width with height wrapped to its content. The loader fills it
            // before it is attached to the container.
            nativeAdView = createNativeAdView();
            nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            parentView.removeAllViews();
            nativeAdLoader.render(nativeAdView, maxAd);
            parentView.addView(nativeAdView);

            nativeAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each binder id onto the MAX binder and inflates the view with the activity field from
     * BaseAd, so that field must be set before render reaches here.
     */
    public final MaxNativeAdView createNativeAdView() {
        MaxNativeAdViewBinder adBinder = new MaxNativeAdViewBinder.Builder(binder.getLayoutId())
                .setTitleTextViewId(binder.getTitleId())
                .setBodyTextViewId(binder.getBodyId())
                .setIconImageViewId(binder.getIconId())
                .setMediaContentViewGroupId(binder.getMediaId())
                .setCallToActionButtonId(binder.getActionId())
                .setAdvertiserTextViewId(binder.getAdvertiserId())
                .setOptionsContentViewGroupId(binder.getOptionViewId())
                .setStarRatingContentViewGroupId(binder.getStarRatingViewId())
                .build();

        return new MaxNativeAdView(adBinder, activity);
    }

    @Override
    public void release() {
        super.release();
        MainThread.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // A second release finds the loader already null and returns at once.
                if (nativeAdLoader == null) {
                    return;
                }
                nativeAdLoader.setRevenueListener(null);
                nativeAdLoader.setNativeAdListener(null);
                nativeAdLoader = null;
                nativeAdView = null;
                maxAd = null;
            }
        });
    }

    @Override
    public void release2() {
        // Hides the last-rendered view without freeing anything; the template view takes
        // precedence over the media view.
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.GONE);
        } else if (mediaView != null) {
            mediaView.setVisibility(View.GONE);
        }
    }

    /** Revenue entry (app.callback.HistoryObserver 20). */
    public static void onRevenuePaid(MaxNativeAd nativeAd, MaxAd ad) {
        nativeAd.reportRevenue(ad);
    }

    private void reportRevenue(MaxAd ad) {
        AdSdkLog.d("OxMaxNativeAd", "onAdRevenuePaid");
        handleRevenue();
        AdSdkEventHelper.postMaxAdEvent(ad, this.networkName);
    }
}
