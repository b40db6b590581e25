/*
 * Wraps one Google Mobile Ads AdView as a banner that the AdHelper base class loads, shows, hides
 * and destroys. Each load builds a fresh view sized from the chosen BannerSize, sends ad callbacks
 * to the optional BannerAdListener and paid events to revenue logging, then requests an ad.
 * Readiness is kept in a volatile flag that the load callbacks set and clear. Callers load before
 * showing; after destroyAd there is no view, so show, pause and resume do nothing until the next
 * load.
 */
package com.adsdk.android.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.adsdk.android.ads.AdHelper;
import com.adsdk.android.ads.util.AdValueUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class BannerAdHelper extends AdHelper {

    private AdView mAdView;
    /**
     * The ad callbacks write this and isReady reads it, so volatile keeps the latest value visible
     * across threads.
     */
    private volatile boolean mIsReady;

    private final BannerSize mBannerSize;

    /**
     * Optional: each forwarding callback checks it for null, and destroyAd clears it.
     */
    private BannerAdListener mAdListener;

    /**
     * Uses NORMAL, which gets the adaptive width rather than the fixed MREC size.
     */
    public BannerAdHelper(Activity activity, String adUnitId) {
        this(activity, adUnitId, BannerSize.NORMAL);
    }

    public BannerAdHelper(Activity activity, String adUnitId, BannerSize bannerSize) {
        super(activity, adUnitId);
        this.mBannerSize = bannerSize;
    }

    @Override
    public void loadAdInternal() {
        // Cleared first so isReady reports false while the new request is in flight.
        mIsReady = false;
        // The previous view is destroyed before it is replaced, so only one view holds ad
        // resources at a time.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = new AdView(mContext);
        mAdView.setAdSize(getAdSize(mContext));
        mAdView.setAdUnitId(mAdUnitId);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mIsReady = false;
                if (mAdListener != null) {
                    mAdListener.onAdLoadFailed(loadAdError);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (mAdListener != null) {
                    mAdListener.onAdDisplayed();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mIsReady = true;
                mIsReady = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mAdListener != null) {
                    mAdListener.onAdOpened();
                }
            }
        });
        mAdView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                // Stays as the adapter name when the view or its response info is gone by the time
                // the paid event arrives.
                String adMobAdapterClassName = "unknown";
                if (mAdView != null && mAdView.getResponseInfo() != null) {
                    adMobAdapterClassName = mAdView.getResponseInfo().getMediationAdapterClassName();
                }
                AdValueUtils.logImpressionRevenue(mAdUnitId, "banner", adMobAdapterClassName, adValue);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        // There is nothing to show before the first load or after destroyAd.
        if (mAdView == null || adContainer == null) return;
        mAdView.setVisibility(View.VISIBLE);
        // A view that is already attached stays where it is and is only made visible. Otherwise
        // the container is emptied so the banner is its only child.
        if (mAdView.getParent() == null) {
            adContainer.removeAllViews();
            adContainer.addView(mAdView);
        }
    }

    @Override
    public void hideAd() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isReady() {
        return mIsReady;
    }

    @Override
    public void destroyAd() {
        if (mAdView == null) {
            return;
        }
        // mIsReady keeps its value here; only the next load clears it.
        mAdView.destroy();
        mAdView = null;
        mAdListener = null;
    }

    /**
     * Passes the pause to the current view; does nothing when there is no view.
     */
    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void setAdListener(BannerAdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * MREC gets the fixed medium rectangle. Other sizes get an anchored adaptive banner when the
     * context is an Activity, and the standard banner otherwise. For example, 1440 px at density
     * 3.5 is truncated to 411 dp, so 375 dp is requested.
     */
    private AdSize getAdSize(Context context) {
        if (mBannerSize == BannerSize.MREC) {
            return AdSize.MEDIUM_RECTANGLE;
        } else {
            if (context instanceof Activity) {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                // The 36 dp margin is subtracted from the dp width. In the 392 dp example the
                // width becomes 392 - 36 = 356.
                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth - 36);
            }
            // Without an Activity there is no window to measure, so the fixed standard size is
            // used.
            return AdSize.BANNER;
        }
    }

}
