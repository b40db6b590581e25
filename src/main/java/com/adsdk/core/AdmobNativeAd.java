/*
 * Wraps a loaded AdMob native ad and renders it into a host container, using the layout and view
 * ids from the helper's binder. render checks in order that the ad exists, a binder is set, the
 * container is present and the native memory limit has not been reached, with a separate error for
 * each case. Only after those checks does it track the impression, build a NativeAdView and
 * replace the container's children with it. buildNativeAdView fills each asset view the layout
 * provides and registers it with the NativeAdView, skipping any the layout lacks. release posts
 * destruction of the AdMob ad to the main thread, while release2 only hides the view.
 */
package com.adsdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.nativead.NativeAdHelper;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.error.OxError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdmobNativeAd extends NativeAdHelper {

    /**
     * Set by render and cleared by destroyNativeAd; release2 uses it to hide the shown view.
     */
    public NativeAdView nativeAdView;

    public NativeAd nativeAd;

    // Places a MediaView right after a plain placeholder view and hides the placeholder.
    public static MediaView wrapWithMediaView(View view) {
        if (view == null) {
            return null;
        } else if (view instanceof MediaView) {
            return (MediaView) view;
        } else {
            Context context = view.getContext();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            MediaView mediaView = new MediaView(context.getApplicationContext());
            // The placeholder must already be attached to a ViewGroup parent. The MediaView goes
            // in at index + 1 with the placeholder's layout params: a placeholder at index 2 stays
            // at 2, hidden, and the MediaView takes index 3.
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            view.setVisibility(View.GONE);
            parent.addView(mediaView, index + 1, layoutParams);
            return mediaView;
        }
    }

    private void destroyNativeAd() {
        if (nativeAd != null) {
            try {
                nativeAd.setOnPaidEventListener(null);
                // Unlike the full-screen wrappers, the native ad is also destroyed; both
                // references are cleared even if destroying throws.
                nativeAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            nativeAd = null;
            nativeAdView = null;
        }
    }

    @Override
    public void release() {
        super.release();
        AdSdkLog.d("OxAdmobNativeAd", "doRelease");
        MainThread.getInstance().getHandler().post(() -> destroyNativeAd());
    }

    /**
     * Picks the largest star image not above the rating: 4.7 gives the 4.5 image, 3.9 gives 3.5,
     * and 5 or more gives 5. Below 3.5, or when loading a drawable throws, it returns null, and
     * buildNativeAdView then leaves the rating view untouched.
     */
    public final Drawable getStarDrawable(float starRating) {
        try {
            if (starRating >= 5) {
                return activity.getResources().getDrawable(R.drawable.oxsdk_ad_stars_5);
            }
            if (starRating >= 4.5) {
                return activity.getResources().getDrawable(R.drawable.oxsdk_ad_stars_4_5);
            }
            if (starRating >= 4) {
                return activity.getResources().getDrawable(R.drawable.oxsdk_ad_stars_4);
            }
            if (starRating >= 3.5) {
                return activity.getResources().getDrawable(R.drawable.oxsdk_ad_stars_3_5);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /** Paid-event entry (app.callback.HistoryObserver 13). */
    public static void forwardRevenue(AdmobNativeAd ad, AdValue adValue) {
        ad.trackRevenue(adValue);
    }

    private void trackRevenue(AdValue adValue) {
        AdSdkLog.d("OxAdmobNativeAd", "onOxAdRevenue");
        // Notifies the helper first, then posts the AdValue with unit id, placement and ad id,
        // tagged with the native format.
        handleRevenue();
        AdSdkEventHelper.postAdValueMicros(adUnitId, AdFormat.NATIVE, placement, adValue, adId);
    }

    public final NativeAdView buildNativeAdView(Context context, NativeAd nativeAd) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and then placed inside a fresh NativeAdView, which becomes the
        // view that render adds to the container.
        View rootView = inflater.inflate(binder.getLayoutId(), null);

        NativeAdView nativeAdView = new NativeAdView(context);

        nativeAdView.addView(rootView);

        // Each asset view is looked up by its binder id; when the layout lacks that id,
        // findViewById returns null and the asset is neither filled nor registered.
        TextView title = nativeAdView.findViewById(binder.getTitleId());
        if (title != null) {
            title.setText(nativeAd.getHeadline());
            nativeAdView.setHeadlineView(title);
        }

        TextView body = nativeAdView.findViewById(binder.getBodyId());
        if (body != null) {
            body.setText(nativeAd.getBody());
            nativeAdView.setBodyView(body);
        }

        TextView action = nativeAdView.findViewById(binder.getActionId());
        if (action != null) {
            action.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(action);
        }

        ImageView icon = nativeAdView.findViewById(binder.getIconId());
        if (icon != null) {
            // The icon view is registered even when the ad has no icon, and it then keeps whatever
            // image the layout gives it.
            if (nativeAd.getIcon() != null) {
                icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            }

            nativeAdView.setIconView(icon);
        }

        // The media slot may be any placeholder view; wrapWithMediaView swaps a MediaView in
        // beside it, or returns null when the layout has no such id.
        MediaView media = wrapWithMediaView(nativeAdView.findViewById(binder.getMediaId()));
        if (media != null) {
            nativeAdView.setMediaView(media);
        }

        ViewGroup ratingView = nativeAdView.findViewById(binder.getStarRatingViewId());
        if (nativeAd.getStarRating() != null && ratingView != null) {
            Drawable starDrawable = getStarDrawable(nativeAd.getStarRating().floatValue());
            if (starDrawable != null) {
                // The star image takes the rating container's layout params and replaces all of
                // that container's children.
                ImageView starImage = new ImageView(context.getApplicationContext());
                starImage.setLayoutParams(ratingView.getLayoutParams());
                starImage.setImageDrawable(starDrawable);
                ratingView.removeAllViews();
                ratingView.addView(starImage);
                nativeAdView.setStarRatingView(ratingView);
            }
        }

        TextView advertiserView = nativeAdView.findViewById(binder.getAdvertiserId());
        // Registered only when both the view and the advertiser text exist, unlike the headline
        // and body, which are set whenever their view exists.
        if (advertiserView != null && nativeAd.getAdvertiser() != null) {
            advertiserView.setText(nativeAd.getAdvertiser());
            nativeAdView.setAdvertiserView(advertiserView);
        }

        // Called last, once every asset view has been set, so the ad is bound to the complete set
        // of views.
        nativeAdView.setNativeAd(nativeAd);

        return nativeAdView;
    }


    public AdmobNativeAd(AdContext context, NativeAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
        // Registered at construction, so revenue is tracked from the first render onward.
        nativeAd.setOnPaidEventListener(adValue -> trackRevenue(adValue));
    }

    @Override
    public void render(ViewGroup adContainer, String impressionId) {

        // Error codes are chosen by case: a missing ad gives 23, while a missing binder and a
        // missing container both give 24.
        if (nativeAd == null) {
            onAdEvent(impressionId, "Ad Not Ready");
            notifyError(OxError.createError(23));
            return;
        }

        if (binder == null) {
            onAdEvent(impressionId, "ViewBinder not set");
            notifyError(OxError.createError(24));
            return;
        }

        if (adContainer == null) {
            onAdEvent(impressionId, "Ad Container Not Found");
            notifyError(OxError.createError(24));
            return;
        }

        // Over the memory limit, a state event is posted and error 21 is raised, and nothing is
        // rendered.
        if (OxRemoteConfigHelper.isMemoryLimitReached(AdFormat.NATIVE)) {
            AdSdkEventHelper.postAdStateEventAlt(getAdManager(), impressionId);
            notifyError(new OxError(21, "Memory limit reached", OxError.ErrorType.OxSdk));
            return;
        }

        onAdEvent(impressionId, null);

        // The impression is tracked before the view is built and attached.
        super.trackImpression();

        // Built with the application context of the helper's activity; the old children of the
        // container are removed so that only this ad shows.
        nativeAdView = buildNativeAdView(activity.getApplicationContext(), nativeAd);
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
        nativeAdView.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void release2() {
        // Only hides the view and keeps every reference; release is what destroys the ad.
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            nativeAdView.setVisibility(View.GONE);
        }
    }
}
