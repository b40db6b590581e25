/*
 * Binds a Facebook static native ad to a layout described by a ViewBinder, caching one
 * StaticNativeViewHolder per inflated view in a weak map. createAdView inflates the layout, and
 * renderAdView then fills the text, images and extras and makes the main view visible. It also
 * passes the views chosen as clickable back to the ad under the "clickable_views" extra. When the
 * layout has a privacy icon, update hides that icon and inserts the ad's AdChoicesView in a
 * wrapper just after it.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdChoicesView;
import com.mopub.common.Preconditions;
import com.mopub.common.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Renderer for {@link FacebookNative.FacebookStaticNativeAd} with Facebook-specific handling
 * where needed. In particular, we need to also add an {@link com.facebook.ads.AdChoicesView}
 * to the provided layout.
 */
public class FacebookStaticNativeAdRenderer implements MoPubAdRenderer<FacebookNative.FacebookStaticNativeAd> {
    public static final String TAG = "FacebookStaticNativeAdRenderer";

    private final ViewBinder mViewBinder;

    /**
     * Weak keys let a holder be dropped once its view is no longer referenced elsewhere, so
     * recycled views reuse their holder without this map keeping them alive.
     */
    @VisibleForTesting
    final WeakHashMap<View, StaticNativeViewHolder> mViewHolderMap;

    public FacebookStaticNativeAdRenderer(final ViewBinder viewBinder) {
        mViewBinder = viewBinder;
        mViewHolderMap = new WeakHashMap<View, StaticNativeViewHolder>();
    }

    @Override
    public View createAdView(final Context context, final ViewGroup parent) {
        // Passing false uses parent only for layout params and leaves attaching the view to the
        // caller.
        return LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(final View view, final FacebookNative.FacebookStaticNativeAd staticNativeAd) {
        StaticNativeViewHolder staticNativeViewHolder = mViewHolderMap.get(view);

        // The first render of a given view looks up its child views once; later renders of the
        // same view skip that lookup.
        if (staticNativeViewHolder == null) {
            staticNativeViewHolder = StaticNativeViewHolder.fromViewBinder(view, mViewBinder);
            mViewHolderMap.put(view, staticNativeViewHolder);
        }

        update(staticNativeViewHolder, staticNativeAd);
        NativeRendererHelper.updateExtras(staticNativeViewHolder.mainView, mViewBinder.extras, staticNativeAd.getExtras());
        // Visibility is set only after content and extras are filled, so the main view does not
        // show stale or empty fields.
        setViewVisibility(staticNativeViewHolder, View.VISIBLE);

        // Set up Facebook clickable views
        final List<View> clickableViews = new ArrayList<View>();

        // Each optional view joins the list only when the binder flags it and the layout actually
        // contains it.
        if (mViewBinder.isMainImageClickable && staticNativeViewHolder.mainImageView != null) {
            clickableViews.add(staticNativeViewHolder.mainImageView);
        }

        if (mViewBinder.isIconImageClickable && staticNativeViewHolder.iconImageView != null) {
            clickableViews.add(staticNativeViewHolder.iconImageView);
        }

        if (mViewBinder.isTitleClickable && staticNativeViewHolder.titleView != null) {
            clickableViews.add(staticNativeViewHolder.titleView);
        }

        if (mViewBinder.isTextClickable && staticNativeViewHolder.textView != null) {
            clickableViews.add(staticNativeViewHolder.textView);
        }

        if (mViewBinder.isCtaClickable && staticNativeViewHolder.callToActionView != null) {
            clickableViews.add(staticNativeViewHolder.callToActionView);
        }

        // The action view is added whenever it exists, with no binder flag to check.
        if (staticNativeViewHolder.actionView != null) {
            clickableViews.add(staticNativeViewHolder.actionView);
        }

        // The list is stored on the ad rather than registered here, so clicks are wired up by
        // whoever reads this extra.
        staticNativeAd.addExtra("clickable_views", clickableViews);
    }

    @Override
    public boolean supports(final BaseNativeAd nativeAd) {
        // A null ad fails here instead of being reported as unsupported.
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof FacebookNative.FacebookStaticNativeAd;
    }

    private void update(final StaticNativeViewHolder staticNativeViewHolder,
                        final StaticNativeAd staticNativeAd) {
        NativeRendererHelper.addTextView(staticNativeViewHolder.titleView, staticNativeAd.getTitle());
        NativeRendererHelper.addTextView(staticNativeViewHolder.textView, staticNativeAd.getText());
        NativeRendererHelper.addTextView(staticNativeViewHolder.callToActionView, staticNativeAd.getCallToAction());

        NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), staticNativeViewHolder.mainImageView);
        NativeImageHelper.loadImageView(staticNativeAd.getIconImageUrl(), staticNativeViewHolder.iconImageView);

        final ImageView privacyInformationIconImageView = staticNativeViewHolder.privacyInformationIconImageView;
        if (privacyInformationIconImageView != null) {
            // The icon's parent must be a ViewGroup, because the wrapper is inserted beside the
            // icon as a sibling.
            final ViewGroup parent = (ViewGroup) privacyInformationIconImageView.getParent();
            final AdChoicesView adChoicesView = ((FacebookNative.FacebookStaticNativeAd) staticNativeAd).getAdChoicesView();

            // If the icon is at index 2, this inspects index 3; getChildAt returns null when no
            // such child exists, and null fails the instanceof test.
            final View previousWrapper = parent.getChildAt(parent.indexOfChild(privacyInformationIconImageView) + 1);
            if (previousWrapper instanceof LinearLayout && ((LinearLayout) previousWrapper).getChildCount() == 1
                    && ((LinearLayout) previousWrapper).getChildAt(0) instanceof AdChoicesView) {
                parent.removeView(previousWrapper);
            }
            // A view can have only one parent, so the AdChoicesView is detached from an earlier
            // wrapper before being added to the new one.
            if (adChoicesView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
            }

            final LinearLayout wrapper = new LinearLayout(privacyInformationIconImageView.getContext());
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each render replaces any wrapper left beside the icon by an earlier render.
            wrapper.addView(adChoicesView);

            // The wrapper is laid out with the icon's own params object, set to wrap content, so
            // it fits the icon's place in the parent.
            final ViewGroup.LayoutParams layoutParams = privacyInformationIconImageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // With the icon at index 2, the wrapper goes in at index 3 and the icon is then
            // hidden, leaving the AdChoicesView in its place.
            parent.addView(wrapper, parent.indexOfChild(privacyInformationIconImageView) + 1, layoutParams);
            privacyInformationIconImageView.setVisibility(View.GONE);
        }
    }

    private void setViewVisibility(final StaticNativeViewHolder staticNativeViewHolder,
                                   int visibility) {
        if (staticNativeViewHolder.mainView != null) {
            staticNativeViewHolder.mainView.setVisibility(visibility);
        }
    }

}
