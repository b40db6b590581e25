/*
 * Loads a Facebook Audience Network native banner ad when MoPub asks for a native ad and adapts it
 * to MoPub's native ad model. loadNativeAd starts the Audience Network SDK once per process,
 * checks for a placement id, caches the server extras, then builds a FacebookBannerNative wrapper
 * and starts its load. The load uses bid markup from the "adm" extra when present, and the plain
 * placement otherwise. The wrapper is the SDK's listener: it turns load, error, click and
 * impression callbacks into MoPub listener calls and log events. Its extras map is shared state
 * that renderers read and write around prepare, which registers views for interaction; clear and
 * destroy unregister them.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.Utils;
import com.mopub.mobileads.FacebookAdapterConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CLICKED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_SUCCESS;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_SUCCESS;

/**
 * This class implements a MoPub custom event for Facebook's native banner ad.
 */
public class FacebookNativeBanner extends CustomEventNative {
    /**
     * Adapter name passed to every MoPubLog.log call in this file.
     */
    private static final String ADAPTER_NAME = FacebookNative.class.getSimpleName();

    /**
     * Server-extras key for the placement; extrasAreValid requires its value to be non-null and
     * non-empty.
     */
    private static final String PLACEMENT_ID_KEY = "placement_id";

    // Used to determine whether Audience Network needs to be initialized.
    private static AtomicBoolean sIsInitialized = new AtomicBoolean(false);

    /**
     * Receives each load's server extras through setCachedInitializationParameters.
     */
    private FacebookAdapterConfiguration mFacebookAdapterConfiguration;

    public FacebookNativeBanner() {
        mFacebookAdapterConfiguration = new FacebookAdapterConfiguration();
    }

    @Override
    protected void loadNativeAd(final Context context,
                                final CustomEventNativeListener customEventNativeListener,
                                final Map<String, Object> localExtras,
                                final Map<String, String> serverExtras) {
        // The field is static and getAndSet flips it atomically, so only the first caller in the
        // process that finds it false runs initialize, across all instances.
        if (!sIsInitialized.getAndSet(true)) {
            AudienceNetworkAds.initialize(context);
        }

        // With a missing or empty placement id, the listener gets a configuration error and no
        // NativeBannerAd is created.
        if (!extrasAreValid(serverExtras)) {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            MoPubLog.log(LOAD_FAILED, ADAPTER_NAME,
                    NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR.getIntCode(),
                    NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);

        // Caching happens only after validation, so extras without a placement id are never
        // cached.
        mFacebookAdapterConfiguration.setCachedInitializationParameters(context, serverExtras);

        // Bid markup, which may be absent; loadAd treats null and empty alike and falls back to a
        // non-bid load.
        String mBid = serverExtras.get("adm");

        // Turns off video autoplay on mobile in the SDK's global settings before the ad is built.
        AdSettings.setVideoAutoplayOnMobile(false);

        final FacebookBannerNative fbn = new FacebookBannerNative(context,
                new NativeBannerAd(context, placementId),
                customEventNativeListener,
                mBid);
        // These extras live on the wrapper so later rendering code can read them back through
        // getExtra.
        fbn.addExtra("mode", Utils.getSwapConfig(serverExtras));
        fbn.addExtra("sync_load_image", Utils.getSyncLoadImageConfig(localExtras));
        // The result arrives later through the wrapper's onAdLoaded or onError, not as a return
        // value.
        fbn.loadAd();
    }

    /**
     * Examples: no "placement_id" key gives null and returns false, and "" returns false.
     * serverExtras itself must be non-null.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        return (placementId != null && placementId.length() > 0);
    }


    /**
     * Walks the tree depth first and adds views to list. Non-empty ViewGroups are replaced by
     * their children, while a null root is skipped. An empty group or a non-group view is added as
     * it is. When depthLimit reaches 0, the view is added whole. Example: depthLimit 1 on a group
     * whose two children are groups adds those two child groups themselves.
     */
    private void assembleChildViewsWithLimit(View root, List<View> list, int depthLimit) {
        if (root == null) {
            MoPubLog.d("View given is null. Ignoring");
            return;
        }

        if (depthLimit <= 0) {
            MoPubLog.d("Depth limit reached; adding this view regardless of its type.");
            list.add(root);
            return;
        }

        if (root instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) root;
            if (parent.getChildCount() > 0) {
                for (int i = 0;
                     i < parent.getChildCount();
                     ++i) {
                    assembleChildViewsWithLimit(parent.getChildAt(i), list, depthLimit - 1);
                }
                return;
            }
        }

        list.add(root);
    }

    /**
     * Wraps one NativeBannerAd as a MoPub BaseNativeAd and receives its SDK callbacks.
     */
    static class FacebookBannerNative extends BaseNativeAd implements NativeAdListener {
        private static final String SOCIAL_CONTEXT_FOR_AD = "socialContextForAd";
        public static final String ACTION_ICON_VIEW_FOR_AD = "iconViewForAd";
        /**
         * Application context, used only to build AdChoicesView.
         */
        private final Context mContext;
        private final NativeBannerAd mNativeAd;
        private final CustomEventNativeListener mCustomEventNativeListener;
        /**
         * Per-ad extras, written through addExtra and read through getExtra or copied by
         * getExtras.
         */
        private final Map<String, Object> mExtras;
        private final String mBid;


        FacebookBannerNative(final Context context,
                             final NativeBannerAd nativeAd,
                             final CustomEventNativeListener listener,
                             final String mBid) {
            // context must be non-null; only its application context is kept.
            mContext = context.getApplicationContext();
            mNativeAd = nativeAd;
            mCustomEventNativeListener = listener;
            mExtras = new HashMap<String, Object>();
            this.mBid = mBid;
        }

        /**
         * The listener is set before either load starts, so every callback reaches this wrapper.
         */
        void loadAd() {
            mNativeAd.setAdListener(this);
            // A non-empty bid loads that bid's markup; otherwise the ad is requested for the
            // placement. Both cache all media.
            if (!TextUtils.isEmpty(mBid)) {
                mNativeAd.loadAdFromBid(mBid, NativeAdBase.MediaCacheFlag.ALL);
                MoPubLog.log(mBid, LOAD_ATTEMPTED, ADAPTER_NAME);
            } else {
                mNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
                MoPubLog.log(LOAD_ATTEMPTED, ADAPTER_NAME);
            }

        }

        /**
         * Null when the SDK has no cover image.
         */
        public final String getImageUrl() {
            final NativeAdBase.Image coverImage = mNativeAd.getAdCoverImage();
            return coverImage == null ? null : coverImage.getUrl();
        }

        public final String getAdvertiserName() {
            return mNativeAd.getAdvertiserName();
        }

        public final String getTitle() {
            return mNativeAd.getAdHeadline();
        }

        public final String getText() {
            return mNativeAd.getAdBodyText();
        }

        public final String getCallToAction() {
            return mNativeAd.getAdCallToAction();
        }

        public final String getPrivacyInformationIconClickThroughUrl() {
            return mNativeAd.getAdChoicesLinkUrl();
        }

        /**
         * Success needs the callback's ad to be this wrapper's ad and reported as loaded; any
         * other case reports a configuration error. The social context is stored before
         * onNativeAdLoaded, so the listener can already read it.
         */
        @Override
        public void onAdLoaded(Ad ad) {
            // On success, notify the Custom Event listener.
            if (mNativeAd.equals(ad) && mNativeAd.isAdLoaded()) {
                addExtra(SOCIAL_CONTEXT_FOR_AD, mNativeAd.getAdSocialContext());
                mCustomEventNativeListener.onNativeAdLoaded(this);
                MoPubLog.log(LOAD_SUCCESS, ADAPTER_NAME);
            } else {
                mCustomEventNativeListener
                        .onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                MoPubLog.log(LOAD_FAILED, ADAPTER_NAME,
                        NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR.getIntCode(),
                        NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            }
        }

        @Override
        public void onError(final Ad ad, final AdError error) {
            // Errors are matched by code: NO_FILL gives NETWORK_NO_FILL and INTERNAL_ERROR gives
            // NETWORK_INVALID_STATE. Any other code, or a null error, gives UNSPECIFIED. Every
            // branch notifies the listener once and logs LOAD_FAILED.
            if (error != null) {
                if (error.getErrorCode() == AdError.NO_FILL.getErrorCode()) {
                    mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    MoPubLog.log(LOAD_FAILED, ADAPTER_NAME,
                            NativeErrorCode.NETWORK_NO_FILL.getIntCode(),
                            NativeErrorCode.NETWORK_NO_FILL);
                } else if (error.getErrorCode() == AdError.INTERNAL_ERROR.getErrorCode()) {
                    mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode
                            .NETWORK_INVALID_STATE);
                    MoPubLog.log(LOAD_FAILED, ADAPTER_NAME,
                            NativeErrorCode.NETWORK_INVALID_STATE.getIntCode(),
                            NativeErrorCode.NETWORK_INVALID_STATE);
                } else {
                    // Any other error means the ad failed to load.
                    mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                    MoPubLog.log(LOAD_FAILED, ADAPTER_NAME,
                            NativeErrorCode.UNSPECIFIED.getIntCode(), NativeErrorCode.UNSPECIFIED);
                }
            } else {
                mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                MoPubLog.log(LOAD_FAILED, ADAPTER_NAME,
                        NativeErrorCode.UNSPECIFIED.getIntCode(), NativeErrorCode.UNSPECIFIED);
            }
        }

        /**
         * Facebook SDK callback method. This method is called when the native ad is clicked.
         */
        @Override
        public void onAdClicked(Ad ad) {
            notifyAdClicked();
            MoPubLog.log(CLICKED, ADAPTER_NAME);
        }

        /**
         * Facebook SDK callback method. This method is called when an impression is logged.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
            notifyAdImpressed();
            MoPubLog.log(SHOW_SUCCESS, ADAPTER_NAME);
        }

        /**
         * No action; load success is reported only in onAdLoaded.
         */
        @Override
        public void onMediaDownloaded(Ad ad) {

        }

        /**
         * Reads two extras that the caller sets beforehand. "clickable_views" is cast to
         * ArrayList. The icon extra is used only when it is a MediaView and is null otherwise. Any
         * earlier registration is removed first so only the new view stays registered.
         */
        @Override
        public void prepare(final View view) {
            final ArrayList<View> viewList =
                    (ArrayList<View>) getExtra("clickable_views");
            final Object adIconView = getExtra(ACTION_ICON_VIEW_FOR_AD);
            final MediaView actionIconView = (adIconView instanceof MediaView ? (MediaView)adIconView : null);
            mNativeAd.unregisterView();

            // A non-empty list limits click handling to the listed views; otherwise the whole view
            // is registered.
            if (viewList != null && viewList.size() > 0) {
                mNativeAd.registerViewForInteraction(view, actionIconView, viewList);
            } else {
                // Given view is either a single view to handle click or the main content
                // view contains all necessary views that handle click events.
                mNativeAd.registerViewForInteraction(view, actionIconView);

            }
        }

        /**
         * Only unregisters, so the ad can be prepared again; destroy also releases the SDK ad.
         */
        @Override
        public void clear(final View view) {
            mNativeAd.unregisterView();
        }

        @Override
        public void destroy() {
            mNativeAd.unregisterView();
            mNativeAd.destroy();
        }

        /**
         * A null key is rejected without throwing and gives null, just as a missing key does.
         */
        public final Object getExtra(final String key) {
            if (!Preconditions.NoThrow.checkNotNull(key,
                    "getExtra key is not allowed to be null")) {
                return null;
            }
            return mExtras.get(key);
        }

        /**
         * Returns a shallow copy, so changing the returned map does not change this ad's extras.
         */
        public final Map<String, Object> getExtras() {
            return new HashMap<String, Object>(mExtras);
        }

        /**
         * A null key is dropped and logged; null values are stored. Reusing a key overwrites its
         * value.
         */
        public final void addExtra(final String key, final Object value) {
            if (!Preconditions.NoThrow.checkNotNull(key,
                    "addExtra key is not allowed to be null")) {
                return;
            }
            mExtras.put(key, value);
        }

        NativeBannerAd getFacebookNativeAd() {
            return mNativeAd;
        }

        /**
         * Builds a new AdChoicesView on each call; returns null only when no context is held.
         */
        public AdChoicesView getAdChoicesView() {
            if (mContext != null) {
                return new AdChoicesView(mContext, mNativeAd, true);
            }

            return null;
        }
    }
}
