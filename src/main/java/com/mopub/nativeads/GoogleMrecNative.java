/*
 * Loads a Google Ad Manager PublisherAdView and hands it to MoPub as a native ad. loadNativeAd
 * initializes the Mobile Ads SDK once per process and checks for a placement id. It turns the
 * comma-separated size list from the server extras into AdSize values, then builds the view and
 * its request. The AdListener callbacks then either create a GoogleMrecNativeAd, which announces
 * the load and impression, or map the SDK error code to a NativeErrorCode. The wrapper owns the
 * loaded view and destroys it when it is destroyed.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleMrecNative extends CustomEventNative {

    private static final String ADAPTER_NAME = "GoogleMrecNative";
    /**
     * Server extra key. Its value, if non-empty, is passed as the app id to MobileAds.initialize,
     * and only on the very first load.
     */
    private static final String KEY_EXTRA_APPLICATION_ID = "appid";

    /**
     * Tokens accepted in the pub_view_size extra. calculateAdSize matches each one exactly, with
     * case counting, against one AdSize constant.
     */
    private static final String MEDIUM_RECTANGLE = "300_250_as";
    private static final String LARGE_BANNER = "320_100_as";
    private static final String BANNER = "320_50_mb";
    private static final String LEADERBOARD = "728_90_as";
    private static final String FULL_BANNER = "468_60_as";
    private static final String WIDE_SKYSCRAPER = "160_600_as";
    private static final String SMART_BANNER = "smart_banner";
    private static final String FLUID = "fluid";

    /**
     * Server extra keys: placement_id becomes the ad unit id and must be non-empty, and
     * pub_view_size lists the allowed size tokens.
     */
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String PUB_VIEW_SIZE = "pub_view_size";

    private CustomEventNativeListener mCustomEventNativeListener;
    private GoogleMrecNativeAd mGoogleMrecNativeAd;

    /**
     * Static, so it is shared by all instances. getAndSet flips it atomically, so at most one load
     * ever runs initialization, even when loads run concurrently.
     */
    private static AtomicBoolean sIsInitialized = new AtomicBoolean(false);

    private GooglePlayServicesAdapterConfiguration mGooglePlayServicesAdapterConfiguration = new GooglePlayServicesAdapterConfiguration();

    GoogleMrecNative() {
    }

    @Override
    protected void loadNativeAd(final Context context,
            final CustomEventNativeListener customEventNativeListener,
            final Map<String, Object> localExtras,
            final Map<String, String> serverExtras) {

        // The first caller wins, and later loads skip initialization even if they carry a
        // different appid.
        if (!sIsInitialized.getAndSet(true)) {
            if (serverExtras.containsKey(KEY_EXTRA_APPLICATION_ID) && !TextUtils
                    .isEmpty(serverExtras.get(KEY_EXTRA_APPLICATION_ID))) {
                MobileAds.initialize(context,
                        serverExtras.get(KEY_EXTRA_APPLICATION_ID));
            } else {
                MobileAds.initialize(context);
            }
        }

        // A missing or empty placement_id fails at once with a configuration error, before any
        // view is built.
        if (!extrasAreValid(serverExtras)) {
            MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME,
                    NativeErrorCode.NETWORK_NO_FILL.getIntCode(), NativeErrorCode.NETWORK_NO_FILL);
            customEventNativeListener
                    .onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        final String pubViewSize = serverExtras.get(PUB_VIEW_SIZE);
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);

        // For example, "300_250_as,bogus,300_250_as" parses to one element, MEDIUM_RECTANGLE.
        // "bogus" alone parses to an empty array, which leaves adSize null and fails below.
        AdSize[] adSize = null;
        if (!TextUtils.isEmpty(pubViewSize)) {
            AdSize[] sizes = parseSizes(pubViewSize);
            if (sizes.length > 0) {
                adSize = sizes;
            }
        }

        if (adSize == null) {
            MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME,
                    NativeErrorCode.NETWORK_NO_FILL.getIntCode(), NativeErrorCode.NETWORK_NO_FILL);
            customEventNativeListener
                    .onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        // Stored in a field so the listener callbacks, which fire later, report through this
        // request's listener. A second load on the same instance replaces it.
        mCustomEventNativeListener = customEventNativeListener;
        PublisherAdView publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdUnitId(placementId);
        publisherAdView.setAdSizes(adSize);
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        // Only a non-empty String under google_test_id is registered as a test device, and values
        // of any other type are ignored.
        Object testId = localExtras.get("google_test_id");
        if ((testId instanceof String) && !TextUtils.isEmpty(String.valueOf(testId))) {
            builder.addTestDevice(String.valueOf(testId));
        }
        publisherAdView.loadAd(builder.build());
        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The wrapper's constructor itself reports onNativeAdLoaded. The impression is
                // then signalled at once rather than after a visibility check.
                mGoogleMrecNativeAd = new GoogleMrecNativeAd(context, publisherAdView,
                        mCustomEventNativeListener);
                mGoogleMrecNativeAd.notifyAdImpressed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Maps the SDK error code to MoPub codes, and any code outside the four listed
                // becomes UNSPECIFIED.
                switch (i) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_REQUEST);
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                        break;
                    default:
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                        break;
                }
            }

            @Override
            public void onAdOpened() {
                // Opening the ad is reported as a click. The null check covers an open that
                // arrives before onAdLoaded has built the wrapper.
                if (mGoogleMrecNativeAd != null) {
                    mGoogleMrecNativeAd.notifyAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                // Only logs, since the MoPub impression was already notified in onAdLoaded.
                MoPubLog.log(MoPubLog.AdapterLogEvent.SHOW_SUCCESS, ADAPTER_NAME);
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    /**
     * Only the placement id is checked here, and the size list is checked separately after
     * parsing.
     */
    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        return (placementId != null && placementId.length() > 0);
    }

    /**
     * Splits on commas and skips empty pieces and unknown tokens. It drops duplicates while
     * keeping first-seen order, so ",320_50_mb,320_50_mb" gives just BANNER. It returns an empty
     * array when nothing matches.
     */
    private AdSize[] parseSizes(String parameters) {
        String[] sizes = parameters.split(",");
        List<AdSize> adSizes = new ArrayList<>();
        for (String size : sizes) {
            if (!TextUtils.isEmpty(size)) {
                AdSize adSize = calculateAdSize(size);
                if (adSize != null && !adSizes.contains(adSize)) {
                    adSizes.add(adSize);
                }
            }
        }
        AdSize[] response = new AdSize[adSizes.size()];
        adSizes.toArray(response);
        return response;
    }

    /**
     * Returns null for any token not listed, which parseSizes then skips.
     */
    private AdSize calculateAdSize(String size) {
        AdSize adSize = null;
        if (BANNER.equals(size)) {
            adSize = AdSize.BANNER;
        } else if (FULL_BANNER.equals(size)) {
            adSize = AdSize.FULL_BANNER;
        } else if (LARGE_BANNER.equals(size)) {
            adSize = AdSize.LARGE_BANNER;
        } else if (LEADERBOARD.equals(size)) {
            adSize = AdSize.LEADERBOARD;
        } else if (MEDIUM_RECTANGLE.equals(size)) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if (WIDE_SKYSCRAPER.equals(size)) {
            adSize = AdSize.WIDE_SKYSCRAPER;
        } else if (SMART_BANNER.equals(size)) {
            adSize = AdSize.SMART_BANNER;
        } else if (FLUID.equals(size)) {
            adSize = AdSize.FLUID;
        }
        return adSize;
    }

    /**
     * Native wrapper that holds the loaded view and serves as its own click and impression
     * handler. Its extras map stays private and is exposed only by key or as a copy.
     */
    static class GoogleMrecNativeAd extends BaseNativeAd implements ClickInterface,
            ImpressionInterface {

        private static final int IMPRESSION_MIN_PERCENTAGE_VIEWED = 10;
        protected final WeakReference<Context> mContext;
        protected final CustomEventNativeListener mCustomEventNativeListener;
        protected final PublisherAdView publisherAdView;
        private final Map<String, Object> mExtras;
        private boolean mImpressionRecorded;
        private int mImpressionMinTimeViewed;

        /**
         * Building the wrapper is what announces the load to MoPub, so it should only be created
         * once the view has loaded.
         */
        GoogleMrecNativeAd(final Context context,
                final PublisherAdView publisherAdView,
                final CustomEventNativeListener customEventNativeListener) {

            mContext = new WeakReference<>(context);
            mCustomEventNativeListener = customEventNativeListener;
            this.publisherAdView = publisherAdView;
            mExtras = new HashMap<>();
            mCustomEventNativeListener.onNativeAdLoaded(this);
        }

        public final void addExtra(final String key, final Object value) {
            // A null key makes the check return false, so nothing is stored. Null values, however,
            // are stored.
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
            // Returns a copy, so callers cannot change the wrapper's extras through it.
            return new HashMap<>(mExtras);
        }

        @Override
        public void prepare(View view) {
        }

        @Override
        public void clear(final View view) {
            // Ad content view id
            final View adContentView = view.findViewById(2017112418);
            // Destroys the ad view found under that fixed id inside the rendered layout, and only
            // if it is a PublisherAdView. Any other view is left alone.
            if (adContentView instanceof PublisherAdView) {
                ((PublisherAdView) adContentView).destroy();
            }
        }

        @Override
        public void destroy() {
            // Drops the context reference and destroys the view the wrapper owns.
            mContext.clear();
            if (publisherAdView != null) {
                publisherAdView.destroy();
            }
        }

        @Override
        public Integer getImpressionMinVisiblePx() {
            // Impression visibility thresholds: at least 1 pixel and 10 percent of the view.
            return 1;
        }

        @Override
        public int getImpressionMinPercentageViewed() {
            return IMPRESSION_MIN_PERCENTAGE_VIEWED;
        }

        @Override
        public int getImpressionMinTimeViewed() {
            // mImpressionMinTimeViewed is not assigned in this class, so this returns zero.
            return mImpressionMinTimeViewed;
        }

        @Override
        public void recordImpression(View view) {
            // Forwards the impression to the Google SDK as a manual impression.
            publisherAdView.recordManualImpression();
        }

        @Override
        public boolean isImpressionRecorded() {
            return mImpressionRecorded;
        }

        @Override
        public void setImpressionRecorded() {
            // Flags the impression as recorded, which isImpressionRecorded then reports.
            mImpressionRecorded = true;
        }

        @Override
        public void handleClick(View view) {
        }

        PublisherAdView getPublisherAdView() {
            return publisherAdView;
        }

    }
}
