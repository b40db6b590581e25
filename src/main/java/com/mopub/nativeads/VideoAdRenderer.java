/*
 * Renders a VideoNativeAd by moving the ad's MoPubView into the layout's root view. The root's
 * children are replaced by one new FrameLayout that fills the width, wraps its height and centres
 * the MoPubView. View holders are cached per view in a weakly keyed map and hold only the root
 * view. An ad with no MoPubView leaves the view as it was inflated.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.VideoNative.VideoNativeAd;

import java.util.WeakHashMap;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class VideoAdRenderer implements MoPubAdRenderer<VideoNativeAd> {

    @NonNull
    private final ViewBinder mViewBinder;
    @NonNull
    final WeakHashMap<View, VideoNativeViewHolder> mViewHolderMap;

    private static final String ENABLED_DELAY_TO_SHOW = "delay";
    public static final String TAG = "VideoAdRenderer";

    /**
     * Constructs a VideoAdRenderer.
     * @param viewBinder The view binding class for binding the various views for the native ad.
     */
    public VideoAdRenderer(@NonNull final ViewBinder viewBinder) {
        mViewBinder = viewBinder;
        mViewHolderMap = new WeakHashMap<View, VideoNativeViewHolder>();
    }

    @NonNull
    @Override
    public View createAdView(@NonNull final Context context, @Nullable final ViewGroup parent) {
        return LayoutInflater.from(context)
                .inflate(mViewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(@NonNull final View view, @NonNull final VideoNativeAd videoAd){
        final VideoNativeViewHolder viewHolder = createViewHolder(view);

        final MoPubView moPubView = videoAd.getMopubView();
        if (moPubView != null ) {
            // The main view is the root passed in, so this cast fails if the layout's root is not
            // a ViewGroup.
            final ViewGroup viewGroup = (ViewGroup) viewHolder.getMainView();
            viewGroup.removeAllViews();
            // The video keeps its own size and is centred inside a container that spans the full
            // width and wraps its height.
            FrameLayout.LayoutParams videoFrameLayoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            videoFrameLayoutParams.gravity = Gravity.CENTER;
            final FrameLayout videoLayout = new FrameLayout(view.getContext());
            FrameLayout.LayoutParams parentLayoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            videoLayout.setLayoutParams(parentLayoutParams);
            // A view can have only one parent, so the MoPubView is detached from any earlier
            // container first; adding it while still attached would throw IllegalStateException.
            if (moPubView.getParent() instanceof ViewGroup) {
                ((ViewGroup) moPubView.getParent()).removeView(moPubView);
            }
            videoLayout.addView(moPubView, videoFrameLayoutParams);
            // Color.alpha is static and returns the alpha of 0, which is 0, so the background
            // becomes fully transparent.
            Color color = new Color();
            viewGroup.setBackgroundColor(color.alpha(0));
            viewGroup.removeAllViews();
            // After the clear, the video container is the root's only child.
            viewGroup.addView(videoLayout, 0);
        }
    }

    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof VideoNativeAd;
    }

    @NonNull
    private VideoNativeViewHolder createViewHolder(@NonNull final View view) {
        // Returns the cached holder for this view, creating and storing one on first use.
        VideoNativeViewHolder videoViewHolder = mViewHolderMap.get(view);
        if (videoViewHolder == null) {
            videoViewHolder = VideoNativeViewHolder.fromViewBinder(view);
            mViewHolderMap.put(view, videoViewHolder);
        }

        return videoViewHolder;
    }

    /**
     * Skips the change when the holder has no root view.
     */
    private static void setViewVisibility(@NonNull final VideoNativeViewHolder viewHolder, final int visibility) {
        if (viewHolder.getMainView() != null) {
            viewHolder.getMainView().setVisibility(visibility);
        }
    }

    /**
     * Holds only the root view, which renderAdView treats as the container for the video.
     */
    static class VideoNativeViewHolder {

        @Nullable
        private final View mRootView;

        @Nullable
        static VideoNativeViewHolder fromViewBinder(@NonNull final View view) {
            return new VideoNativeViewHolder(view);
        }

        private VideoNativeViewHolder(@Nullable final View rootView) {
            mRootView = rootView;
        }




        @Nullable
        public View getMainView() {
            return mRootView;
        }


    }

}
