/*
 * Renders a GoogleUnityNativeAd into a layout described by the ViewBinder, wrapping the inflated
 * layout in a FrameLayout. Each renderAdView call reuses or creates a cached view holder, swaps in
 * a fresh UnifiedNativeAdView, and fills the bound views with text, images and rating in update.
 * It then registers those same views as the ad view's headline, image, body, call-to-action, icon,
 * rating and store assets. Only the main image's load result is passed on, to the optional
 * LoadAdImageListener, which is read when that load finishes rather than when rendering starts.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.common.Preconditions;
import com.mopub.nativeads.GoogleNative.GoogleUnityNativeAd;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.mopub.nativeads.NativeRendererHelper.addPrivacyInformationIcon;
import static com.mopub.nativeads.NativeRendererHelper.addTextView;

public class GoogleUnifiedAdRenderer extends GoogleAdRenderer implements MoPubAdRenderer<GoogleUnityNativeAd> {
    /**
     * Null until setOnLoadAdImageListener is called; both image callbacks check for null, so the
     * listener is optional and can be set or cleared at any time.
     */
    LoadAdImageListener mOnLoadAdImageListener;
    public GoogleUnifiedAdRenderer(@NonNull ViewBinder viewBinder) {
        super(viewBinder);
        mOnLoadAdImageListener = null;
    }

    public void setOnLoadAdImageListener(LoadAdImageListener listener){
        mOnLoadAdImageListener = listener;
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        // Inflating against the parent with attachToRoot false lets the layout use the parent's
        // layout params without being attached; the caller attaches the returned wrapper.
        View v = LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
        FrameLayout fr = new FrameLayout(context);
        // The wrapper gets a fixed id, so every view this renderer creates carries the same id.
        fr.setId(2017112417);
        fr.addView(v);
        return fr;
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull GoogleUnityNativeAd unityAd) {
        // Holders are cached per view, so recycled views skip the binder lookup after their first
        // render.
        GoogleNativeViewHolder viewHolder = mViewHolderMap.get(view);
        if (viewHolder == null) {
            viewHolder = GoogleNativeViewHolder.fromViewBinder(view, mViewBinder);
            mViewHolderMap.put(view, viewHolder);
        }
        // Each render builds a new UnifiedNativeAdView, and any ad view left on this view by an
        // earlier render is removed first.
        removeGoogleAdView(view, true);
        UnifiedNativeAdView nv = new UnifiedNativeAdView(view.getContext());
        insertGoogleAdView(nv, view);
        // Content is filled in before the views are registered as assets on the new ad view.
        update(viewHolder, unityAd);
        NativeRendererHelper.updateExtras(viewHolder.getMainView(), mViewBinder.extras, unityAd.getExtras());

        nv.setHeadlineView(viewHolder.getTitleView());
        nv.setImageView(viewHolder.getMainImageView());
        nv.setBodyView(viewHolder.getTextView());

        // A bound action view takes precedence; the call-to-action text view is registered only
        // when no action view exists.
        View cov = viewHolder.getActionView();
        if (cov != null) {
            nv.setCallToActionView(cov);
        } else {
            nv.setCallToActionView(viewHolder.getCallToActionView());
        }

        nv.setIconView(viewHolder.getIconImageView());
        nv.setStarRatingView(viewHolder.getRatingBar());
        nv.setStoreView(viewHolder.getSocialContext());

        ImageView mainImage = viewHolder.getMainImageView();
        MediaView mediaView = viewHolder.getMediaView();
        // The MediaView replaces the main image only when the layout binds both. The main image
        // was still loaded in update, so the listener fires even though that image is hidden.
        if (mainImage != null && mediaView != null) {
            nv.setMediaView(mediaView);
            mediaView.setVisibility(VISIBLE);
            mainImage.setVisibility(GONE);
        }
        setViewVisibility(viewHolder, VISIBLE);

    }

    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof GoogleUnityNativeAd;
    }


    private void update(GoogleNativeViewHolder viewHolder, GoogleUnityNativeAd unityAd) {
        ImageView mainImage = viewHolder.getMainImageView();

        addTextView(viewHolder.getTitleView(), unityAd.getTitle());
        addTextView(viewHolder.getTextView(), unityAd.getText());
        addTextView(viewHolder.getCallToActionView(), unityAd.getCallToAction());
        // Only this load reports to mOnLoadAdImageListener; the icon loads below report nothing.
        NativeImageHelper.loadImageView(unityAd.getMainImageUrl(), mainImage, new NativeImageHelper.LoadImageListener() {
            @Override
            public void onImageLoaded() {
                if (mOnLoadAdImageListener != null) {
                    mOnLoadAdImageListener.onAdImageLoaded();
                }
            }
            @Override
            public void onImageFailedToLoad() {
                if (mOnLoadAdImageListener != null) {
                    mOnLoadAdImageListener.onAdImageFailedToLoad();
                }
            }
        });
        NativeImageHelper.loadImageView(unityAd.getIconImageUrl(), viewHolder.getIconImageView());

        // Fall back to the main image when no icon is provided
        if (viewHolder.getIconImageView() != null && TextUtils.isEmpty(unityAd.getIconImageUrl())) {
            NativeImageHelper.loadImageView(unityAd.getMainImageUrl(), viewHolder.getIconImageView());
        }
        addPrivacyInformationIcon(viewHolder.getPrivacyInformationIconImageView(),
                unityAd.getPrivacyInformationIconImageUrl(),
                unityAd.getPrivacyInformationIconClickThroughUrl());
        // A missing rating makes the bar INVISIBLE rather than GONE, so it keeps its space. A
        // rating of 4.5 is set as 4.5f and shown.
        RatingBar ratingBar = viewHolder.getRatingBar();
        if (ratingBar != null) {
            if (unityAd.getStarRating() != null) {
                ratingBar.setRating(unityAd.getStarRating().floatValue());
                ratingBar.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Does nothing when the holder has no main view.
     */
    private static void setViewVisibility(@NonNull final GoogleNativeViewHolder viewHolder, final int visibility) {
        if (viewHolder.getMainView() != null) {
            viewHolder.getMainView().setVisibility(visibility);
        }
    }

    /**
     * Receives exactly one callback per render, telling whether the main image loaded or failed.
     */
    public interface LoadAdImageListener {
        public void onAdImageLoaded();
        public void onAdImageFailedToLoad();
    }
}
