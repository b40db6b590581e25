/*
 * Renders a Facebook Audience Network native banner ad into a publisher layout described by a
 * ViewBinder. createAdView inflates that layout and wraps it in a FrameLayout carrying
 * ID_WRAPPING_FRAME. renderAdView then reuses or builds a cached view holder, swaps a fresh
 * NativeAdLayout in between the wrapper and the inflated layout, fills in the text, puts an
 * AdOptionsView beside the privacy icon, and stores the icon MediaView and the clickable views as
 * extras on the ad. The wrapper swap only works on views made by createAdView; for any other view
 * it is skipped and a warning is logged.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.mopub.common.Preconditions;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * This class is used to render a Facebook native ad.
 */
public class FacebookBannerAdRenderer implements MoPubAdRenderer<FacebookNativeBanner.FacebookBannerNative> {
    private static final String TAG = FacebookBannerAdRenderer.class.getSimpleName();
    /**
     * Supplies the layout id inflated in createAdView and the per-view clickable flags read in
     * update.
     */
    private final ViewBinder mViewBinder;

    /**
     * Fixed view IDs that mark the wrapper and the inserted NativeAdLayout, so later renders and
     * FanMrecNativeAd.clear can find them with getId or findViewById.
     */
    public static final int ID_WRAPPING_FRAME = 2017112419;
    public static final int ID_FAN_NATIVE_VIEW = 2017112420;

    /**
     * Keyed weakly by root view, so an entry goes away once its view is collected. Holders must be
     * built only once per view, because fromViewBinder inserts a MediaView into the layout and a
     * second build would insert another one.
     */
    final WeakHashMap<View, FacebookNativeViewHolder> mViewHolderMap;

    public FacebookBannerAdRenderer(final ViewBinder viewBinder) {
        mViewBinder = viewBinder;
        mViewHolderMap = new WeakHashMap<View, FacebookNativeViewHolder>();
    }


    @Override
    public View createAdView(final Context context, final ViewGroup parent) {
        // Inflating with attachToRoot false gives the layout params that suit the parent, but the
        // view is attached to the wrapper below rather than to the parent.
        View adApplovinView = LayoutInflater.from(context).inflate(
                mViewBinder.layoutId, parent, false);

        // The wrapper gives a fixed parent, so insertFanAdView can later place a NativeAdLayout
        // between it and the inflated layout.
        FrameLayout wrapView = new FrameLayout(context);
        wrapView.setId(ID_WRAPPING_FRAME);
        wrapView.addView(adApplovinView);

        return wrapView;
    }

    @Override
    public void renderAdView(final View view, final FacebookNativeBanner.FacebookBannerNative facebookNative) {
        FacebookNativeViewHolder facebookNativeViewHolder = mViewHolderMap.get(view);

        if (facebookNativeViewHolder == null) {
            facebookNativeViewHolder = FacebookNativeViewHolder.fromViewBinder(view, mViewBinder);
            mViewHolderMap.put(view, facebookNativeViewHolder);
        }

        // The Fan AdView needs to be recreated.
        removeFanAdView(view, true);
        // On a first render removeFanAdView finds nothing and does nothing. On later renders it
        // unwraps the old NativeAdLayout and copies its margins back onto the inflated layout, and
        // insertFanAdView then gives the new layout those same params, so margins carry over from
        // render to render.
        NativeAdLayout fanAdView = new NativeAdLayout(view.getContext());
        insertFanAdView(fanAdView, view);

        // update needs the new NativeAdLayout because the AdOptionsView it builds is tied to it.
        update(facebookNativeViewHolder, facebookNative, fanAdView);
        // The main view is made visible only after its contents are set.
        setViewVisibility(facebookNativeViewHolder, View.VISIBLE);
    }

    @Override
    public boolean supports(final BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        // Only FacebookBannerNative ads are accepted, so renderAdView can take that type without
        // checking.
        return nativeAd instanceof FacebookNativeBanner.FacebookBannerNative;
    }

    private void update(final FacebookNativeViewHolder facebookNativeViewHolder,
                        final FacebookNativeBanner.FacebookBannerNative facebookNative, final NativeAdLayout adView) {
        NativeRendererHelper.addTextView(facebookNativeViewHolder.getTitleView(), facebookNative.getTitle());
        NativeRendererHelper.addTextView(facebookNativeViewHolder.getTextView(), facebookNative.getText());
        NativeRendererHelper.addTextView(facebookNativeViewHolder.getCallToActionView(), facebookNative.getCallToAction());

        ImageView privacyInformationIconImageView = facebookNativeViewHolder.getPrivacyInformationIconImageView();
        if (privacyInformationIconImageView != null) {
            // Assumes the privacy icon has a ViewGroup parent, because the options container is
            // inserted as its sibling.
            final ViewGroup parentView = (ViewGroup) privacyInformationIconImageView.getParent();

            // Drop the container added by an earlier render of this view.
            View previousContainer = parentView.getChildAt(parentView.indexOfChild(privacyInformationIconImageView) + 1);
            // The match covers only a LinearLayout whose first child is an AdOptionsView, which is
            // the shape built below, so unrelated siblings are kept. Without this removal, each
            // re-render would stack one more container. An index past the last child gives null,
            // which fails the instanceof test.
            if (previousContainer instanceof LinearLayout
                    && ((LinearLayout) previousContainer).getChildAt(0) instanceof AdOptionsView) {
                parentView.removeView(previousContainer);
            }

            // Add FAN AdOptionsView
            AdOptionsView adOptionsView = new AdOptionsView(privacyInformationIconImageView.getContext(), facebookNative.getFacebookNativeAd(), adView);

            // A wrap-content LinearLayout holds the AdOptionsView, so the whole block can be
            // inserted and later found as one sibling.
            LinearLayout.LayoutParams wrapContentLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout containerLayout = new LinearLayout(privacyInformationIconImageView.getContext());
            containerLayout.setLayoutParams(wrapContentLayoutParams);
            containerLayout.addView(adOptionsView, 0);

            // The container is given the icon's layout params, resized to wrap content, and
            // inserted right after the icon, so the icon's position rules now place it.
            ViewGroup.LayoutParams layoutParams = privacyInformationIconImageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            parentView.addView(containerLayout, parentView.indexOfChild(privacyInformationIconImageView) + 1, layoutParams);

            // Hide the privacy view as the FAN AdOptionsView is in charge from now on
            privacyInformationIconImageView.setVisibility(View.GONE);
        }

        // A new list is built on each render, and the one stored at the end replaces the list from
        // any earlier render.
        ArrayList<View> clickableViews = new ArrayList<View>();

        // The stored icon is the MediaView that the holder inserted, not the binder's ImageView.
        if (facebookNativeViewHolder.getIconImageView() != null) {
            facebookNative.addExtra("iconViewForAd", facebookNativeViewHolder.getIconImageView());
        }

        // The icon, title, text and call-to-action become clickable only when both their binder
        // flag is set and the view exists; the action view below is added whenever it exists, with
        // no flag.
        if (mViewBinder.isIconImageClickable && facebookNativeViewHolder.getIconImageView() != null) {
            clickableViews.add(facebookNativeViewHolder.getIconImageView());
        }

        if (mViewBinder.isTitleClickable && facebookNativeViewHolder.getTitleView() != null) {
            clickableViews.add(facebookNativeViewHolder.getTitleView());
        }
        if (mViewBinder.isTextClickable && facebookNativeViewHolder.getTextView() != null) {
            clickableViews.add(facebookNativeViewHolder.getTextView());
        }
        if (mViewBinder.isCtaClickable && facebookNativeViewHolder.getCallToActionView() != null) {
            clickableViews.add(facebookNativeViewHolder.getCallToActionView());
        }

        if (facebookNativeViewHolder.getActionView() != null) {
            clickableViews.add(facebookNativeViewHolder.getActionView());
        }

        // The list is handed over through the ad's extras under this key instead of being
        // registered here.
        facebookNative.addExtra("clickable_views", clickableViews);
    }

    private static void setViewVisibility(final FacebookNativeViewHolder facebookNativeViewHolder,
                                          int visibility) {
        if (facebookNativeViewHolder.getMainView() != null) {
            facebookNativeViewHolder.getMainView().setVisibility(visibility);
        }
    }

    /**
     * Holds the views bound by StaticNativeViewHolder, except that the icon is replaced by a
     * MediaView placed in the icon's spot. getIconImageView returns that MediaView, or null when
     * the binder has no icon view.
     */
    static class FacebookNativeViewHolder {
        private final StaticNativeViewHolder mStaticNativeViewHolder;
        private final MediaView mAdIconView;

        private FacebookNativeViewHolder(final StaticNativeViewHolder staticNativeViewHolder,
                                         final MediaView adIconView) {
            mStaticNativeViewHolder = staticNativeViewHolder;
            mAdIconView = adIconView;
        }

        /**
         * Building a holder changes the view tree, because addIconView inserts a MediaView next to
         * the icon.
         */
        static FacebookNativeViewHolder fromViewBinder(final View view, final ViewBinder viewBinder) {
            final StaticNativeViewHolder staticNativeViewHolder = StaticNativeViewHolder.fromViewBinder(view, viewBinder);
            final MediaView adIconView = addIconView(staticNativeViewHolder.iconImageView);
            return new FacebookNativeViewHolder(staticNativeViewHolder, adIconView);
        }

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

        public TextView getActionView() {
            return mStaticNativeViewHolder.actionView;
        }

        public ImageView getMainImageView() {
            return mStaticNativeViewHolder.mainImageView;
        }

        public MediaView getIconImageView() {
            return mAdIconView;
        }

        public ImageView getPrivacyInformationIconImageView() {
            return mStaticNativeViewHolder.privacyInformationIconImageView;
        }

        /**
         * Returns null when the layout has no icon view. Otherwise it hides the icon and adds a
         * MediaView right after it in the same parent.
         */
        private static MediaView addIconView(final View iconImageView) {
            if (iconImageView == null) {
                return null;
            }
            final Context context = iconImageView.getContext();
            final ViewGroup.LayoutParams iconLayoutParams = iconImageView.getLayoutParams();
            final RelativeLayout.LayoutParams adIconLayoutParams = new RelativeLayout.LayoutParams(iconLayoutParams.width, iconLayoutParams.height);
            if (iconLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams iconMarginLayoutParams = (ViewGroup.MarginLayoutParams) iconLayoutParams;
                adIconLayoutParams.setMargins(iconMarginLayoutParams.leftMargin, iconMarginLayoutParams.topMargin, iconMarginLayoutParams.rightMargin, iconMarginLayoutParams.bottomMargin);
            }
            if (iconLayoutParams instanceof RelativeLayout.LayoutParams) {
                int[] relativeRules = ((RelativeLayout.LayoutParams) iconLayoutParams).getRules();
                int relRuleLength = relativeRules.length;
                for (int i = 0; i < relRuleLength; i++) {
                    adIconLayoutParams.addRule(i, relativeRules[i]);
                }
                // INVISIBLE rather than GONE keeps the icon's space, so siblings laid out around
                // it stay where they are. Both branches hide it the same way.
                iconImageView.setVisibility(View.INVISIBLE);
            } else {
                iconImageView.setVisibility(View.INVISIBLE);
            }
            // The MediaView is built with the application context rather than the icon's own
            // context.
            MediaView adIconView = new MediaView(context.getApplicationContext());
            final ViewGroup subclassParentView = (ViewGroup) iconImageView.getParent();
            int index = subclassParentView.indexOfChild(iconImageView);
            // Given the icon's own layout params at the index right after it, the MediaView takes
            // the icon's size and position rules.
            subclassParentView.addView(adIconView, index + 1, iconLayoutParams);
            return adIconView;
        }
    }

    /**
     * Only the wrapper made by createAdView is changed. Its first child, the inflated layout,
     * moves into fanAdView, which takes over that child's layout params and becomes the wrapper's
     * child in its place. fanAdView must be a ViewGroup because of the cast below.
     */
    private void insertFanAdView(final View fanAdView, final View adWrapView) {
        if ((adWrapView instanceof FrameLayout) && (adWrapView.getId() == ID_WRAPPING_FRAME)) {
            fanAdView.setId(ID_FAN_NATIVE_VIEW);
            FrameLayout wrapFrameLayout = (FrameLayout) adWrapView;
            View applovinView = wrapFrameLayout.getChildAt(0);
            fanAdView.setLayoutParams(applovinView.getLayoutParams());
            wrapFrameLayout.removeView(applovinView);
            ((ViewGroup) fanAdView).addView(applovinView);
            wrapFrameLayout.addView(fanAdView);
        } else {
            Log.w(TAG, "Couldn't add Fan native ad view. Wrapping view not found.");
        }
    }

    /**
     * Undoes insertFanAdView: it removes the NativeAdLayout and puts the inflated layout back at
     * the same index in the wrapper. It does nothing when the view is not the wrapper or holds no
     * NativeAdLayout.
     */
    private void removeFanAdView(final View adWrapView, boolean preserveMargins) {
        if ((adWrapView instanceof FrameLayout) && (adWrapView.getId() == ID_WRAPPING_FRAME)) {
            View fanAdView = adWrapView.findViewById(ID_FAN_NATIVE_VIEW);
            if (fanAdView != null) {
                ViewGroup wrapFrameLayout = (ViewGroup) adWrapView;
                int index = wrapFrameLayout.indexOfChild(fanAdView);
                wrapFrameLayout.removeView(fanAdView);
                ViewGroup fanViewGroup = (ViewGroup) fanAdView;
                View applovinView = fanViewGroup.getChildAt(0);
                if (applovinView != null) {
                    if (preserveMargins) {
                        // Both casts hold because both views sit directly in a FrameLayout. With
                        // preserveMargins set, the margins of the outer NativeAdLayout are copied
                        // onto the inflated layout.
                        FrameLayout.LayoutParams applovinViewParams = (FrameLayout.LayoutParams) applovinView.getLayoutParams();
                        FrameLayout.LayoutParams fanViewParams = (FrameLayout.LayoutParams) fanAdView.getLayoutParams();
                        applovinViewParams.setMargins(
                                fanViewParams.leftMargin,
                                fanViewParams.topMargin,
                                fanViewParams.rightMargin,
                                fanViewParams.bottomMargin
                        );
                    }
                    fanViewGroup.removeView(applovinView);
                    wrapFrameLayout.addView(applovinView, index);
                }
            }
        }
    }
}
