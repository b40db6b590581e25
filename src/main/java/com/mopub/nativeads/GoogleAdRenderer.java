/*
 * Moves a MoPub native ad layout in and out of a Google native ad container. insertGoogleAdView
 * takes the main view out of a FrameLayout tagged ID_WRAPPING_FRAME and puts it into a Google
 * container, which is then added to that frame. removeGoogleAdView undoes this, optionally copies
 * margins back, and destroys the container when it is a UnifiedNativeAdView.
 * GoogleNativeViewHolder finds the ad's views by ViewBinder ids, including the extra rating and
 * social context ids. It also places a MediaView beside the main image.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.common.logging.MoPubLog;

import java.util.WeakHashMap;

public class GoogleAdRenderer {
    /**
     * Weak keys let a holder be dropped once its view is no longer referenced elsewhere.
     */
    protected final WeakHashMap<View, GoogleNativeViewHolder> mViewHolderMap;
    protected final ViewBinder mViewBinder;
    private static final String TAG = "GoogleAdRenderer";

    /**
     * Keys into ViewBinder.extras whose values are view ids.
     */
    public static final String ID_RATING = "rating";
    public static final String ID_PRICE = "price";
    public static final String ID_SOCIAL_CONTEXT = "social_context";


    /**
     * Fixed ids: the first marks the wrapping frame both static helpers check, and the second tags
     * the Google container so removeGoogleAdView can find it with findViewById.
     */
    public final static int ID_WRAPPING_FRAME = 2017112417;
    public final static int ID_GOOGLE_NATIVE_VIEW = 2017112418;


    public GoogleAdRenderer(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
        mViewHolderMap = new WeakHashMap<View, GoogleNativeViewHolder>();
    }

    /**
     * Example: wrapper W holds main view M at index 0. Afterwards W ends with container C, which
     * holds M. W must have a child at index 0. Without the wrapping id nothing moves and only a
     * warning is logged.
     */
    protected static void insertGoogleAdView(ViewGroup adViewContainer, View mopubContentView) {

        if (mopubContentView instanceof FrameLayout && mopubContentView.getId() == ID_WRAPPING_FRAME) {
            adViewContainer.setId(ID_GOOGLE_NATIVE_VIEW);
            final FrameLayout wrapperView = (FrameLayout)mopubContentView;
            final View mainView = wrapperView.getChildAt(0);
            // The container takes M's layout params before M is detached, so it fills M's former
            // size.
            adViewContainer.setLayoutParams(mainView.getLayoutParams());
            wrapperView.removeView(mainView);
            adViewContainer.addView(mainView);
            wrapperView.addView(adViewContainer);
        }
        else {
            Log.w(TAG, "Couldn't add Google native ad view. Wrapping view not found.");
        }
    }

    /**
     * The container's index is kept so the main view goes back into the same slot.
     */
    protected static void removeGoogleAdView(View wrappingFrame, boolean setMarginsFromMopub) {
        if (wrappingFrame instanceof FrameLayout && wrappingFrame.getId() == ID_WRAPPING_FRAME) {
            final View googleNativeView = wrappingFrame.findViewById(ID_GOOGLE_NATIVE_VIEW);
            if (null != googleNativeView) {
                final ViewGroup wrapperView = (ViewGroup) wrappingFrame;
                final int index = wrapperView.indexOfChild(googleNativeView);
                wrapperView.removeView(googleNativeView);
                final ViewGroup googleAdView = (ViewGroup) googleNativeView;
                final View mainView = googleAdView.getChildAt(0);
                if (null != mainView) {
                    // Both layout params are cast to FrameLayout.LayoutParams, so the main view
                    // and container must carry that type when margins are copied.
                    if (setMarginsFromMopub) {
                        // Carry the Google ad view's margins back over to the main view
                        final FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) mainView.getLayoutParams();
                        final FrameLayout.LayoutParams googleAdLayoutParams = (FrameLayout.LayoutParams) googleNativeView.getLayoutParams();
                        mainLayoutParams.setMargins(googleAdLayoutParams.leftMargin, googleAdLayoutParams.topMargin, googleAdLayoutParams.rightMargin, googleAdLayoutParams.bottomMargin);
                    }
                    googleAdView.removeView(mainView);
                    wrapperView.addView(mainView, index);

                }

                // The main view was removed first, so destroying the container does not touch it.
                if (googleNativeView instanceof UnifiedNativeAdView) {
                    ((UnifiedNativeAdView) googleNativeView).destroy();
                }
            }
        }
    }

    /**
     * Holds the views of one ad layout: the standard ones from StaticNativeViewHolder plus social
     * context, rating bar and an inserted MediaView.
     */
    static class GoogleNativeViewHolder {

        private final StaticNativeViewHolder mStaticNativeViewHolder;
        private final TextView mSocialContext;
        private final RatingBar mRatingBar;

        private MediaView mMediaView;

        private GoogleNativeViewHolder(final StaticNativeViewHolder staticNativeViewHolder,
                                  final TextView socialCtx,
                                  final RatingBar rating,
                                  final MediaView mediaView) {

            mStaticNativeViewHolder = staticNativeViewHolder;
            mSocialContext = socialCtx;
            mRatingBar = rating;
            mMediaView = mediaView;

        }

        /**
         * An extras id that maps to a view of the wrong type throws ClassCastException. The
         * fallback holder then keeps the standard views but has no rating, social context or
         * MediaView. Because the cast comes first, no MediaView is inserted in that case.
         */
        static GoogleNativeViewHolder fromViewBinder(final View view,
                                              final ViewBinder viewBinder)
        {
            final StaticNativeViewHolder staticNativeViewHolder = StaticNativeViewHolder.fromViewBinder(view, viewBinder);
             try {

                 final RatingBar ratingBar = viewBinder.extras.get(ID_RATING) == null ? null
                         : (RatingBar) view.findViewById(viewBinder.extras.get(ID_RATING));

                 final TextView socialCtx = viewBinder.extras.get(ID_SOCIAL_CONTEXT) == null ? null
                         : (TextView) view.findViewById(viewBinder.extras.get(ID_SOCIAL_CONTEXT));

                 // Inserts a new MediaView into the layout on every call, so building a holder
                 // twice for one view adds two.
                 final MediaView mediaView = addMediaView(staticNativeViewHolder.mainImageView);
                return new GoogleNativeViewHolder(staticNativeViewHolder, socialCtx, ratingBar, mediaView);
            } catch (ClassCastException exception) {
                MoPubLog.w("Could not cast from id in ViewBinder to expected View type", exception);
                return new GoogleNativeViewHolder(staticNativeViewHolder, null, null, null);
            }

        }

        // Places a MediaView right after the given view in its parent, with the same size and margins.
        private static MediaView addMediaView(View imageView) {
            // No main image view means no MediaView.
            if (null == imageView)
                return null;

            final Context context = imageView.getContext();
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Example: a 300x200 image with 8-pixel margins gives a 300x200 MediaView with the
            // same margins. FrameLayout params are used whatever the parent's type.
            final FrameLayout.LayoutParams mediaViewLayoutParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)layoutParams;
                mediaViewLayoutParams.setMargins(margin.leftMargin, margin.topMargin, margin.rightMargin, margin.bottomMargin);
            }

            MediaView mediaView = new MediaView(context.getApplicationContext());
            final ViewGroup parent = (ViewGroup)imageView.getParent();
            // Index + 1 puts the MediaView directly after the image; the image must already have a
            // ViewGroup parent.
            parent.addView(mediaView, parent.indexOfChild(imageView) + 1, mediaViewLayoutParams);
            return mediaView;
        }

        /**
         * These getters pass through to the StaticNativeViewHolder fields.
         */
        public View getMainView() {
            return mStaticNativeViewHolder.mainView;
        }

        public TextView getTitleView() {
            return mStaticNativeViewHolder.titleView;
        }

        public TextView getTextView() {
            return mStaticNativeViewHolder.textView;
        }

        public TextView getCallToActionView() {
            return mStaticNativeViewHolder.callToActionView;
        }

        public ImageView getMainImageView() {
            return mStaticNativeViewHolder.mainImageView;
        }

        public ImageView getIconImageView() {
            return mStaticNativeViewHolder.iconImageView;
        }

        public ImageView getPrivacyInformationIconImageView() {
            return mStaticNativeViewHolder.privacyInformationIconImageView;
        }

        public TextView getSocialContext() {
            return mSocialContext;
        }

        public RatingBar getRatingBar() {
            return mRatingBar;
        }

        public MediaView getMediaView() {
            return mMediaView;
        }

        public View getActionView() {
            return mStaticNativeViewHolder.actionView;
        }

    }
}
