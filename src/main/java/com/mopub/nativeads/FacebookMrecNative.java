/*
 * Loads a Facebook Audience Network AdView banner and presents it to MoPub as a native ad.
 * loadNativeAd starts the SDK on the first call in the process, checks placement_id, takes the
 * first recognised size from pub_view_size, and loads from the "adm" bid markup when present,
 * otherwise with a plain load. The listener maps Facebook errors to NativeErrorCode values. On
 * load it creates a FanMrecNativeAd, which reports itself as loaded to MoPub, and later clicks and
 * impressions are forwarded to that object.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.FacebookAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FacebookMrecNative extends CustomEventNative {
    public static final String PUB_VIEW_SIZE = "pub_view_size";
    public static final String PLACEMENT_ID_KEY = "placement_id";

    private static final String ADAPTER_NAME = FacebookMrecNative.class.getSimpleName();

    private static final String KEY_EXTRA_APPLICATION_ID = "appid";
    /**
     * The only tokens accepted in pub_view_size; calculateAdSize maps each one to an AdSize.
     */
    private static final String MEDIUM_RECTANGLE = "300_250_as";
    private static final String LEADERBOARD = "728_90_as";
    private static final String BANNER = "320_50_mb";
    private AdView mFacebookBanner;
    /**
     * Static and atomic, so across all instances and threads only the first getAndSet sees false
     * and calls initialize.
     */
    private static AtomicBoolean sIsInitialized = new AtomicBoolean(false);
    private CustomEventNativeListener mBannerListener;
    private FacebookAdapterConfiguration mFacebookAdapterConfiguration = new FacebookAdapterConfiguration();
    /**
     * Stays null until onAdLoaded, so clicks or impressions reported before then are dropped.
     */
    private FanMrecNativeAd mFanMrecNativeAd;

    FacebookMrecNative() {}

    @Override
    protected void loadNativeAd(final Context context, CustomEventNativeListener customEventNativeListener,
                                Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        if (!sIsInitialized.getAndSet(true)) {
            AudienceNetworkAds.initialize(context);
        }

        mBannerListener = customEventNativeListener;
        // A missing or empty placement_id is reported as a configuration error in the log and as
        // CONNECTION_ERROR to the listener.
        if (serverExtrasAreValid(serverExtras)) {
            String placementId = serverExtras.get(PLACEMENT_ID_KEY);

            mFacebookAdapterConfiguration.setCachedInitializationParameters(context, serverExtras);

            AdSize adSize = null;

            String pubViewSize = serverExtras.get(PUB_VIEW_SIZE);
            // A missing or empty size leaves adSize null, so the load fails below. For example,
            // "foo,728_90_as,320_50_mb" parses to [BANNER_HEIGHT_90, BANNER_HEIGHT_50], and
            // BANNER_HEIGHT_90 is used.
            if (!TextUtils.isEmpty(pubViewSize)) {
                AdSize[] adSizes = parseSizes(pubViewSize);

                if (adSizes.length > 0) {
                    adSize = adSizes[0];
                }

            }

            if (adSize == null) {
                MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.getIntCode(), MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);

                if (mBannerListener != null) {
                    mBannerListener.onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
                }

                return;
            }

            mFacebookBanner = new AdView(context, placementId, adSize);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // NO_FILL maps to NETWORK_NO_FILL and INTERNAL_ERROR maps to
                    // NETWORK_INVALID_STATE. Any other code, or a null error, ends up as
                    // UNSPECIFIED.
                    if (adError != null) {
                        if (adError.getErrorCode() == AdError.NO_FILL.getErrorCode()) {
                            mBannerListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                            return;
                        } else if (adError.getErrorCode() == AdError.INTERNAL_ERROR.getErrorCode()) {
                            mBannerListener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
                            return;
                        }
                    }

                    mBannerListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The FanMrecNativeAd constructor itself calls onNativeAdLoaded, so this line
                    // is the only place where success is reported.
                    mFanMrecNativeAd = new FanMrecNativeAd(context, mFacebookBanner, mBannerListener);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if(mFanMrecNativeAd != null) {
                        mFanMrecNativeAd.notifyAdClicked();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if(mFanMrecNativeAd != null) {
                        mFanMrecNativeAd.notifyAdImpressed();
                    }
                }
            };
            mFacebookBanner.setAdListener(adListener);

            final String adm = serverExtras.get("adm");

            // Bid markup takes priority; the plain loadAd path is used only when "adm" is missing
            // or empty.
            if (!TextUtils.isEmpty(adm)) { // fire load with the ad response if we have one
                mFacebookBanner.loadAdFromBid(adm);
                MoPubLog.log(placementId, MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, ADAPTER_NAME);
            } else { // if no adm field is present, do a regular load
                mFacebookBanner.loadAd();
                MoPubLog.log(placementId, MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, ADAPTER_NAME);
            }
        } else {
            MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.getIntCode(), MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);

            if (mBannerListener != null) {
                mBannerListener.onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
            }
        }
    }

    /**
     * Splits on commas, skips empty pieces, drops unknown tokens and sizes already in the list,
     * and keeps the order they first appear in. For example, "300_250_as,,300_250_as,x" gives a
     * single RECTANGLE_HEIGHT_250. Input with no recognised token gives an empty array.
     */
    private AdSize[] parseSizes(String stringSize) {
        String[] sizeStrings = stringSize.split(",");
        ArrayList<AdSize> sizes = new ArrayList<>();

        for (String ss : sizeStrings) {
            if (TextUtils.isEmpty(ss)) {
                continue;
            }

            final AdSize size = calculateAdSize(ss);

            if (size != null && !sizes.contains(size)) {
                sizes.add(size);
            }
        }

        AdSize[] adSizes = new AdSize[sizes.size()];

        sizes.toArray(adSizes);

        return adSizes;
    }

    private AdSize calculateAdSize(String size) {
        // A String switch compares with equals, so tokens must match exactly, case included;
        // anything else gives null.
        switch (size) {
            case BANNER:
                return AdSize.BANNER_HEIGHT_50;
            case LEADERBOARD:
                return AdSize.BANNER_HEIGHT_90;
            case MEDIUM_RECTANGLE:
                return AdSize.RECTANGLE_HEIGHT_250;
            default:
                return null;
        }
    }

    /**
     * Valid only when placement_id is present and non-empty; no other key is checked.
     */
    private boolean serverExtrasAreValid(final Map<String, String> serverExtras) {
        final String appId = serverExtras.get(PLACEMENT_ID_KEY);
        return (appId != null && appId.length() > 0);
    }

    /**
     * Wraps a loaded AdView for MoPub's impression and click tracking, while the actual counts
     * come from the Facebook listener. An impression requires at least 1 visible pixel and 10
     * percent of the view on screen, with the minimum time taken from mImpressionMinTimeViewed.
     */
    static class FanMrecNativeAd extends BaseNativeAd implements ClickInterface, ImpressionInterface {

        private static final int IMPRESSION_MIN_PERCENTAGE_VIEWED = 10;
        private int mImpressionMinTimeViewed;
        private boolean mImpressionRecorded;

        protected final WeakReference<Context> mContext;
        protected final CustomEventNativeListener mCustomEventNativeListener;
        protected final AdView mFacebookBanner;
        private final Map<String, Object> mExtras;

        /**
         * Constructor for native ads.
         */
        FanMrecNativeAd(final Context context,
                        final AdView facebookBanner,
                        final CustomEventNativeListener customEventNativeListener) {
            // The context is held weakly, so this ad does not keep it alive.
            mContext = new WeakReference<Context>(context);
            mCustomEventNativeListener = customEventNativeListener;
            mFacebookBanner = facebookBanner;
            mExtras = new HashMap<String, Object>();

            // Loading is reported as soon as the object is built, so it must be created only after
            // the Facebook load has succeeded.
            mCustomEventNativeListener.onNativeAdLoaded(FanMrecNativeAd.this);
        }

        public final void addExtra(final String key, final Object value) {
            // A null key is rejected without throwing, so the put is skipped.
            if (!Preconditions.NoThrow.checkNotNull(key, "addExtra key is not allowed to be null")) {
                return;
            }

            mExtras.put(key, value);
        }

        public final Object getExtra(final String key) {
            if (!Preconditions.NoThrow.checkNotNull(key, "getExtra key is not allowed to be null")) {
                return null;
            }

            return mExtras.get(key);
        }

        public final Map<String, Object> getExtras() {
            // Callers get a copy, so changing it does not affect the stored extras.
            return new HashMap<String, Object>(mExtras);
        }

        @Override
        public void prepare(final View view) {
           // No-op
        }

        @Override
        public void clear(final View view) {
            // Looks up the view with ID_FAN_NATIVE_VIEW under the given view and destroys it only
            // if it is an AdView.
            View fanAdView = view.findViewById(FacebookBannerAdRenderer.ID_FAN_NATIVE_VIEW);
            if (fanAdView instanceof AdView) {
                ((AdView) fanAdView).destroy();
            }
        }

        @Override
        public void destroy() {
            // if our weak reference hasn't been cleared, do so now
            mContext.clear();

            if (mFacebookBanner != null) {
                mFacebookBanner.destroy();
            }
        }

        @Override
        public Integer getImpressionMinVisiblePx() {
            return 1;
        }

        @Override
        public int getImpressionMinTimeViewed() {
            return mImpressionMinTimeViewed;
        }

        @Override
        public boolean isImpressionRecorded() {
            return mImpressionRecorded;
        }

        @Override
        public void setImpressionRecorded() {
            mImpressionRecorded = true;
        }

        @Override
        public void handleClick(View view) {
            // No-op; clicks are reported through the Facebook ad listener
        }

        AdView getFacebookView() {
            return mFacebookBanner;
        }

        @Override
        public int getImpressionMinPercentageViewed() {
            return IMPRESSION_MIN_PERCENTAGE_VIEWED;
        }

        @Override
        public void recordImpression(View view) {
            // No-op; impressions are reported through the Facebook ad listener
        }
    }
}
