/*
 * Loads a native ad through the Google Mobile Ads SDK as a mediated custom event and adapts the
 * result to the MoPub native ad interfaces. loadNativeAd initializes the SDK once per process and
 * checks that a placement id is present. It then builds one AdLoader that asks for a unified
 * native ad, and also for a publisher ad view when the server extras list known banner sizes.
 * Whichever format the SDK returns is wrapped in GoogleUnityNativeAd or GooglePubViewAd, both
 * built on GoogleBaseNativeAd, stored in mGoogleBaseNativeAd, given two extras and started through
 * doInit, which reports success to the listener. SDK listener callbacks forward clicks and
 * impressions to that stored wrapper, load errors are mapped to NativeErrorCode values, and a
 * process-wide bundle held by GooglePlayServicesMediationSettings is attached to each request when
 * it is non-empty.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.OnPublisherAdViewLoadedListener;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixbenex.common.DebugLogger;
import com.mopub.common.MediationSettings;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.Utils;
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The wrapper produced by the latest SDK load callback is kept in mGoogleBaseNativeAd, so the
 * shared AdListener can route clicks and impressions to it.
 */
public class GoogleNative extends CustomEventNative {
    /**
     * Set in the static initializer and passed to every MoPub adapter log event in this class.
     */
    private static final String ADAPTER_NAME;
    /**
     * Server-extras key for an optional application id, used only by the first SDK initialization
     * in the process.
     */
    private static final String KEY_EXTRA_APPLICATION_ID = "appid";
    public static final String PLACEMENT_ID_KEY = "placement_id";
    private static final String TAG_FOR_CHILD_DIRECTED_KEY = "tagForChildDirectedTreatment";
    private static final String TAG_FOR_UNDER_AGE_OF_CONSENT_KEY = "tagForUnderAgeOfConsent";
    /**
     * Server-extras key holding a comma-separated list of size tokens, such as 300_250_as,fluid;
     * any recognized token makes the request also ask for a publisher ad view.
     */
    public static final String PUB_VIEW_SIZE = "pub_view_size";
    /**
     * Local-extras key for the AdChoices placement; the value must be an Integer when present,
     * since loadNativeAd casts it.
     */
    public static final String LOCAL_ADCHOICES_PLACEMENT = "adChoicesPlacement";
    /**
     * Size tokens accepted in pub_view_size; calculateAdSize maps each of these same strings to
     * the matching AdSize constant.
     */
    private static final String BANNER = "320_50_mb";
    private static final String FULL_BANNER = "468_60_as";
    private static final String LEADERBOARD = "728_90_as";
    private static final String LARGE_BANNER = "320_100_as";
    private static final String MEDIUM_RECTANGLE = "300_250_as";
    private static final String WIDE_SKYSCRAPER = "160_600_as";
    private static final String SMART_BANNER = "smart_banner";
    private static final String FLUID = "fluid";
    /**
     * Wrapper created by the most recent load callback; it stays null until the SDK delivers an
     * ad, so the AdListener callbacks check it before use.
     */
    private GoogleBaseNativeAd mGoogleBaseNativeAd;
    /**
     * Static, so MobileAds.initialize runs at most once per process no matter how many instances
     * load; the static initializer sets it false.
     */
    private static AtomicBoolean sIsInitialized;
    /**
     * Receives the server extras after each request is sent, through
     * setCachedInitializationParameters.
     */
    private GooglePlayServicesAdapterConfiguration mGooglePlayServicesAdapterConfiguration;
    
    GoogleNative() {
        this.mGooglePlayServicesAdapterConfiguration = new GooglePlayServicesAdapterConfiguration();
    }
    
    @Override
    protected void loadNativeAd(final Context context, final CustomEventNativeListener customEventNativeListener, final Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        // getAndSet flips the flag atomically, so only the first caller in the process initializes
        // the SDK even when loads race; later calls go straight to the request, and an appid in
        // their extras is not used.
        if (!GoogleNative.sIsInitialized.getAndSet(true)) {
            if (serverExtras.containsKey("appid") && !TextUtils.isEmpty(serverExtras.get("appid"))) {
                MobileAds.initialize(context, serverExtras.get("appid"));
            }
            else {
                MobileAds.initialize(context);
            }
        }
        // A missing or empty placement_id takes the else branch, which reports a configuration
        // error without building a loader.
        if (this.extrasAreValid(serverExtras)) {
            final String s = serverExtras.get("placement_id");
            final String s2 = serverExtras.get("pub_view_size");
            AdSize[] parseSizes;
            // The assignment runs only when the string is non-empty, because of short-circuit
            // evaluation. An empty string and a list with no recognized token, such as foo,bar
            // which parses to an empty array, both leave parseSizes null, so only the unified
            // native format is requested.
            if (TextUtils.isEmpty(s2) || (parseSizes = this.parseSizes(s2)).length <= 0) {
                parseSizes = null;
            }
            this.printSizeLog(s2);
            // The cast throws ClassCastException if a non-Integer is stored under this key; a
            // missing key yields null and the SDK default placement is kept.
            final Integer n = (Integer)localExtras.get("adChoicesPlacement");
            // Video ads start muted.
            final NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setImageOrientation(2);
            if (n != null) {
                nativeAdOptionsBuilder.setAdChoicesPlacement(n);
            }
            // The placement id becomes the ad unit for this loader. When a unified native ad
            // arrives it is wrapped, given the swap mode and image-loading extras, then started;
            // the extras must be added before doInit because GoogleUnityNativeAd.doInit reads both
            // of them.
            final AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, s).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                    MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_SUCCESS, GoogleNative.ADAPTER_NAME);
                    GoogleNative.this.mGoogleBaseNativeAd = new GoogleUnityNativeAd(context, unifiedNativeAd, customEventNativeListener);
                    GoogleNative.this.mGoogleBaseNativeAd.addExtra("mode", Utils.getSwapConfig(serverExtras));
                    GoogleNative.this.mGoogleBaseNativeAd.addExtra("sync_load_image", Utils.getSyncLoadImageConfig(localExtras));
                    GoogleNative.this.mGoogleBaseNativeAd.doInit();
                }
            });
            // Adding the publisher ad view format lets one request be answered by either format;
            // whichever callback fires replaces mGoogleBaseNativeAd.
            if (parseSizes != null) {
                adLoaderBuilder.withPublisherAdViewOptions(new PublisherAdViewOptions.Builder().setAppEventListener(new AppEventListener() {
                    @Override
                    public void onAppEvent(final String s, final String s2) {
                        MoPubLog.d("GoogleNative onAppEvent -> name: " + s + " data: " + s2);
                    }
                }).build());
                // The publisher view wrapper reports success straight from doInit, so the extras
                // added here are only stored for later readers.
                adLoaderBuilder.forPublisherAdView(new OnPublisherAdViewLoadedListener() {
                    @Override
                    public void onPublisherAdViewLoaded(final PublisherAdView publisherAdView) {
                        MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_SUCCESS, GoogleNative.ADAPTER_NAME);
                        GoogleNative.this.mGoogleBaseNativeAd = new GooglePubViewAd(context, publisherAdView, customEventNativeListener);
                        GoogleNative.this.mGoogleBaseNativeAd.addExtra("mode", Utils.getSwapConfig(serverExtras));
                        GoogleNative.this.mGoogleBaseNativeAd.addExtra("sync_load_image", Utils.getSyncLoadImageConfig(localExtras));
                        GoogleNative.this.mGoogleBaseNativeAd.doInit();
                    }
                }, parseSizes);
            }
            // One listener serves both formats and reaches the current ad through
            // mGoogleBaseNativeAd.
            adLoaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(final int n) {
                    // Codes 0 to 3 are the SDK's internal error, invalid request, network error
                    // and no fill codes; any other value becomes UNSPECIFIED. For example, code 3
                    // is reported as NETWORK_NO_FILL.
                    switch (n) {
                        case 0: {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
                            break;
                        }
                        case 1: {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_REQUEST);
                            break;
                        }
                        case 2: {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
                            break;
                        }
                        case 3: {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                            break;
                        }
                        default: {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                            break;
                        }
                    }
                }
                
                @Override
                public void onAdOpened() {
                    // The SDK opening the ad is what reports the click to MoPub; onAdClicked below
                    // only logs. The null check covers an open event arriving before any ad was
                    // wrapped.
                    if (GoogleNative.this.mGoogleBaseNativeAd != null) {
                        GoogleNative.this.mGoogleBaseNativeAd.notifyAdClicked();
                    }
                }
                
                @Override
                public void onAdImpression() {
                    MoPubLog.log(MoPubLog.AdapterLogEvent.SHOW_SUCCESS, GoogleNative.ADAPTER_NAME);
                    super.onAdImpression();
                    // Before a wrapper exists the impression is logged but not passed on.
                    if (GoogleNative.this.mGoogleBaseNativeAd != null) {
                        GoogleNative.this.mGoogleBaseNativeAd.notifyAdImpressed();
                    }
                }
                
                @Override
                public void onAdClicked() {
                    MoPubLog.log(MoPubLog.AdapterLogEvent.CLICKED, GoogleNative.ADAPTER_NAME);
                    super.onAdClicked();
                }
            }).withNativeAdOptions(nativeAdOptionsBuilder.build());
            // The loader is fully configured before build, so options added to the builder after
            // this line would not apply.
            final AdLoader adLoader = adLoaderBuilder.build();
            final AdRequest.Builder builder = new AdRequest.Builder();
            // Request-level settings follow: the non-personalized-ads bundle, the child-directed
            // and under-age tags, and an optional test device.
            this.forwardNpaIfSet(builder);
            final Boolean b = (Boolean)localExtras.get("tagForChildDirectedTreatment");
            if (b != null) {
                builder.tagForChildDirectedTreatment(b);
            }
            // true maps to 1 and false to 0; a missing key leaves the tag unset.
            final Boolean b2 = (Boolean)localExtras.get("tagForUnderAgeOfConsent");
            if (b2 != null) {
                if (b2) {
                    builder.setTagForUnderAgeOfConsent(1);
                }
                else {
                    builder.setTagForUnderAgeOfConsent(0);
                }
            }
            // Only a non-empty String under google_test_id registers a test device; values of
            // other types are skipped rather than cast.
            final Object value = localExtras.get("google_test_id");
            if (value instanceof String && !TextUtils.isEmpty(String.valueOf(value))) {
                builder.addTestDevice(String.valueOf(value));
            }
            // The request is asynchronous; results arrive through the listeners built above after
            // this method returns.
            adLoader.loadAd(builder.build());
            MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, GoogleNative.ADAPTER_NAME);
            this.mGooglePlayServicesAdapterConfiguration.setCachedInitializationParameters(context, serverExtras);
        }
        else {
            // Rejection path: the listener receives NATIVE_ADAPTER_CONFIGURATION_ERROR.
            MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_FAILED, GoogleNative.ADAPTER_NAME, NativeErrorCode.NETWORK_NO_FILL.getIntCode(), NativeErrorCode.NETWORK_NO_FILL);
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }
    }
    
    /**
     * Attaches the bundle stored by GooglePlayServicesMediationSettings as AdMobAdapter network
     * extras, skipping null and empty bundles.
     */
    private void forwardNpaIfSet(final AdRequest.Builder builder) {
        if (GooglePlayServicesMediationSettings.getNpaBundle() != null && !GooglePlayServicesMediationSettings.getNpaBundle().isEmpty()) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, GooglePlayServicesMediationSettings.getNpaBundle());
        }
    }
    
    /**
     * Debug-only report of the requested sizes; it reparses the string so the log shows what
     * parseSizes returns, and does nothing while DebugLogger is disabled.
     */
    private void printSizeLog(final String s) {
        if (DebugLogger.isEnabled()) {
            if (TextUtils.isEmpty(s)) {
                DebugLogger.log(" GoogleNative get size is empty.");
                return;
            }
            final StringBuilder sb = new StringBuilder(s);
            sb.append(" GoogleNative get size ").append(s);
            final AdSize[] parseSizes = this.parseSizes(s);
            if (parseSizes.length > 0) {
                sb.append(" target ad Size is ");
                for (final AdSize adSize : parseSizes) {
                    sb.append(" : ").append(adSize);
                }
                sb.append(".");
            }
            DebugLogger.log(sb.toString());
        }
    }
    
    /**
     * Only placement_id is required, and an empty string counts as missing, so a value of ""
     * returns false.
     */
    private boolean extrasAreValid(final Map<String, String> map) {
        final String s = map.get("placement_id");
        return s != null && s.length() > 0;
    }
    
    /**
     * Splits on commas and skips empty pieces, unknown tokens and repeats, keeping first-seen
     * order. For example 300_250_as,,fluid,300_250_as,foo yields MEDIUM_RECTANGLE then FLUID; a
     * string with no known token yields an empty array, never null.
     */
    private AdSize[] parseSizes(final String s) {
        final String[] split = s.split(",");
        final ArrayList list = new ArrayList();
        for (final String s2 : split) {
            if (!TextUtils.isEmpty(s2)) {
                final AdSize calculateAdSize = this.calculateAdSize(s2);
                // contains compares AdSize values with equals, so a token repeated later in the
                // list is dropped.
                if (calculateAdSize == null || list.contains(calculateAdSize)) {
                    continue;
                }
                list.add(calculateAdSize);
            }
        }
        final AdSize[] array = new AdSize[list.size()];
        list.toArray(array);
        return array;
    }
    
    /**
     * Exact, case-sensitive match against the size tokens; anything else returns null, which
     * parseSizes discards.
     */
    private AdSize calculateAdSize(final String s) {
        if ("320_50_mb".equals(s)) {
            return AdSize.BANNER;
        }
        if ("468_60_as".equals(s)) {
            return AdSize.FULL_BANNER;
        }
        if ("320_100_as".equals(s)) {
            return AdSize.LARGE_BANNER;
        }
        if ("728_90_as".equals(s)) {
            return AdSize.LEADERBOARD;
        }
        if ("300_250_as".equals(s)) {
            return AdSize.MEDIUM_RECTANGLE;
        }
        if ("160_600_as".equals(s)) {
            return AdSize.WIDE_SKYSCRAPER;
        }
        if ("smart_banner".equals(s)) {
            return AdSize.SMART_BANNER;
        }
        if ("fluid".equals(s)) {
            return AdSize.FLUID;
        }
        return null;
    }
    
    static {
        // Runs when the class loads, before any instance can call loadNativeAd.
        ADAPTER_NAME = "GoogleNative";
        GoogleNative.sIsInitialized = new AtomicBoolean(false);
    }
    
    /**
     * Wraps a publisher ad view returned for one of the requested sizes; it reports a load as soon
     * as doInit runs and records impressions manually through the view.
     */
    static class GooglePubViewAd extends GoogleBaseNativeAd
    {
        final PublisherAdView mPublisherAdView;
        private int mImpressionMinTimeViewed;
        /**
         * Set through setImpressionRecorded and never reset afterward.
         */
        private boolean mImpressionRecorded;
        private static final int IMPRESSION_MIN_PERCENTAGE_VIEWED = 10;
        
        GooglePubViewAd(final Context context, final PublisherAdView mPublisherAdView, final CustomEventNativeListener customEventNativeListener) {
            super(context, customEventNativeListener);
            // An impression needs 500 ms on screen at 10 percent visibility, per the getters
            // below.
            this.mImpressionMinTimeViewed = 500;
            this.mPublisherAdView = mPublisherAdView;
        }
        
        /**
         * Nothing is bound here; the publisher view is handed out through getPublisherAdView
         * instead.
         */
        @Override
        public void prepare(final View view) {
        }
        
        @Override
        public void clear(final View view) {
            // Destroys only a PublisherAdView found under the fixed id 2017112418 inside the given
            // view; a view of another type, or none, is left alone.
            final View viewById = view.findViewById(2017112418);
            if (viewById instanceof PublisherAdView) {
                ((PublisherAdView)viewById).destroy();
            }
        }
        
        @Override
        public void destroy() {
            // Drops the context reference before destroying the held view; the wrapper is not
            // meant to be used after this.
            this.mContext.clear();
            if (this.mPublisherAdView != null) {
                this.mPublisherAdView.destroy();
            }
        }
        
        @Override
        public int getImpressionMinTimeViewed() {
            return this.mImpressionMinTimeViewed;
        }
        
        @Override
        public int getImpressionMinPercentageViewed() {
            return 10;
        }
        
        @Override
        public void recordImpression(final View view) {
            // Asks the SDK to count an impression for the held view; the view argument is unused.
            this.mPublisherAdView.recordManualImpression();
        }
        
        @Override
        public void handleClick(final View view) {
        }
        
        @Override
        public boolean isImpressionRecorded() {
            return this.mImpressionRecorded;
        }
        
        @Override
        public void setImpressionRecorded() {
            this.mImpressionRecorded = true;
        }
        
        /**
         * No images to preload, so success is reported at once.
         */
        @Override
        protected void doInit() {
            this.mCustomEventNativeListener.onNativeAdLoaded(this);
        }
        
        PublisherAdView getPublisherAdView() {
            return this.mPublisherAdView;
        }
    }
    
    /**
     * Copies the text, rating, image URLs and extras of a unified native ad into fields the MoPub
     * renderer reads, optionally preloading images before announcing the load.
     */
    static class GoogleUnityNativeAd extends GoogleBaseNativeAd
    {
        /**
         * Inclusive bounds enforced by setStarRating.
         */
        static final double MIN_STAR_RATING = 0.0;
        static final double MAX_STAR_RATING = 5.0;
        private final UnifiedNativeAd mNativeAd;
        private String mTitle;
        private String mText;
        private String mIconImageUrl;
        private String mMainImageUrl;
        private String mCallToAction;
        private String mPrivacyInformationIconImageUrl;
        private String mPrivacyInformationIconClickThroughUrl;
        private Double mStarRating;
        /**
         * Read from the video controller in the constructor and again at the end of parseData.
         */
        private boolean hasVideo;
        private int mImpressionMinTimeViewed;
        private String mClickDestinationUrl;
        private boolean mImpressionRecorded;
        private static final int IMPRESSION_MIN_PERCENTAGE_VIEWED = 50;
        private static final String SOCIAL_CONTEXT_FOR_AD = "social_context";
        private static final String APP_PRICE = "price";
        
        private GoogleUnityNativeAd(final Context context, final UnifiedNativeAd mNativeAd, final CustomEventNativeListener customEventNativeListener) {
            super(context, customEventNativeListener);
            // Default impression time of 1000 ms, changeable through setImpressionMinTimeViewed;
            // visibility must also reach 50 percent.
            this.mImpressionMinTimeViewed = 1000;
            this.mNativeAd = mNativeAd;
            this.hasVideo = mNativeAd.getVideoController().hasVideoContent();
            // parseData runs during construction, so the extras added later by the load callback
            // overwrite any ad extra named mode or sync_load_image.
            this.parseData();
        }
        
        public final String getTitle() {
            return this.mTitle;
        }
        
        public final String getText() {
            return this.mText;
        }
        
        public final String getMainImageUrl() {
            return this.mMainImageUrl;
        }
        
        public final String getIconImageUrl() {
            return this.mIconImageUrl;
        }
        
        public final String getCallToAction() {
            return this.mCallToAction;
        }
        
        public final Double getStarRating() {
            return this.mStarRating;
        }
        
        public final String getPrivacyInformationIconClickThroughUrl() {
            return this.mPrivacyInformationIconClickThroughUrl;
        }
        
        public String getPrivacyInformationIconImageUrl() {
            return this.mPrivacyInformationIconImageUrl;
        }
        
        public final String getClickDestinationUrl() {
            return this.mClickDestinationUrl;
        }
        
        public final void setMainImageUrl(final String s) {
            this.mMainImageUrl = s;
        }
        
        public final void setIconImageUrl(final String s) {
            this.mIconImageUrl = s;
        }
        
        public final void setClickDestinationUrl(final String s) {
            this.mClickDestinationUrl = s;
        }
        
        public final void setCallToAction(final String s) {
            this.mCallToAction = s;
        }
        
        public final void setTitle(final String s) {
            this.mTitle = s;
        }
        
        public final void setText(final String s) {
            this.mText = s;
        }
        
        /**
         * Null clears the rating; values outside 0.0 to 5.0 are logged and ignored, keeping the
         * old value. For example 4.5 is stored, while 5.5 leaves the previous rating in place.
         */
        public final void setStarRating(final Double n) {
            if (n == null) {
                this.mStarRating = null;
                return;
            }
            if (n >= 0.0 && n <= 5.0) {
                this.mStarRating = n;
                return;
            }
            MoPubLog.d("Ignoring attempt to set invalid star rating (" + n + "). Must be between 0.0 and 5.0.");
        }
        
        public final void setPrivacyInformationIconClickThroughUrl(final String mPrivacyInformationIconClickThroughUrl) {
            this.mPrivacyInformationIconClickThroughUrl = mPrivacyInformationIconClickThroughUrl;
        }
        
        public final void setPrivacyInformationIconImageUrl(final String mPrivacyInformationIconImageUrl) {
            this.mPrivacyInformationIconImageUrl = mPrivacyInformationIconImageUrl;
        }
        
        @Override
        public final int getImpressionMinTimeViewed() {
            return this.mImpressionMinTimeViewed;
        }
        
        /**
         * Negative values are ignored, so the time never drops below zero.
         */
        public final void setImpressionMinTimeViewed(final int mImpressionMinTimeViewed) {
            if (mImpressionMinTimeViewed >= 0) {
                this.mImpressionMinTimeViewed = mImpressionMinTimeViewed;
            }
        }
        
        @Override
        public final int getImpressionMinPercentageViewed() {
            return 50;
        }
        
        boolean isHasVideo() {
            return this.hasVideo;
        }
        
        @Override
        public void prepare(final View view) {
            // Binds the ad only if the view under id 2017112418 is a UnifiedNativeAdView;
            // otherwise the call does nothing.
            final View viewById = view.findViewById(2017112418);
            if (viewById instanceof UnifiedNativeAdView) {
                ((UnifiedNativeAdView)viewById).setNativeAd(this.mNativeAd);
            }
        }
        
        @Override
        public void clear(final View view) {
            final View viewById = view.findViewById(2017112418);
            if (viewById instanceof UnifiedNativeAdView) {
                ((UnifiedNativeAdView)viewById).destroy();
            }
        }
        
        /**
         * Releases the SDK ad before dropping the context reference.
         */
        @Override
        public void destroy() {
            if (this.mNativeAd != null) {
                this.mNativeAd.destroy();
            }
            this.mContext.clear();
        }
        
        @Override
        public void recordImpression(final View view) {
            // An empty bundle is passed; the view argument is unused.
            this.mNativeAd.recordImpression(new Bundle());
        }
        
        @Override
        public void handleClick(final View view) {
        }
        
        @Override
        public final boolean isImpressionRecorded() {
            return this.mImpressionRecorded;
        }
        
        @Override
        public final void setImpressionRecorded() {
            this.mImpressionRecorded = true;
        }
        
        /**
         * Null fields from the ad leave the matching values unset. The ad's own extras are copied
         * key by key first, then store and price are added, so an ad extra named social_context or
         * price is overwritten.
         */
        private void parseData() {
            if (this.mNativeAd.getCallToAction() != null) {
                this.setCallToAction(this.mNativeAd.getCallToAction());
            }
            if (this.mNativeAd.getBody() != null) {
                this.setText(this.mNativeAd.getBody());
            }
            if (this.mNativeAd.getHeadline() != null) {
                this.setTitle(this.mNativeAd.getHeadline());
            }
            if (this.mNativeAd.getStarRating() != null) {
                this.setStarRating(this.mNativeAd.getStarRating());
            }
            if (this.mNativeAd.getExtras() != null) {
                final Bundle extras = this.mNativeAd.getExtras();
                for (final String s : extras.keySet()) {
                    this.addExtra(s, extras.get(s));
                }
            }
            if (this.mNativeAd.getStore() != null) {
                this.addExtra("social_context", this.mNativeAd.getStore());
            }
            if (this.mNativeAd.getPrice() != null) {
                this.addExtra("price", this.mNativeAd.getPrice());
            }
            final List<com.google.android.gms.ads.formats.NativeAd.Image> images = this.mNativeAd.getImages();
            // Only the first image becomes the main image; an empty list gives a null URL, which
            // doInit leaves out of the preload list.
            this.setMainImageUrl((images.size() > 0) ? images.get(0).getUri().toString() : null);
            final com.google.android.gms.ads.formats.NativeAd.Image icon = this.mNativeAd.getIcon();
            this.setIconImageUrl((icon != null) ? icon.getUri().toString() : null);
            this.hasVideo = this.mNativeAd.getVideoController().hasVideoContent();
        }
        
        /**
         * Collects the non-null main, icon and privacy icon URLs. If sync_load_image is set, the
         * load is reported only after the images cache, and a cache failure reports the error
         * instead; otherwise success is reported at once. In both success paths setSwipe runs
         * after onNativeAdLoaded with the mode extra, which is null when absent.
         */
        @Override
        public void doInit() {
            final ArrayList<String> list = new ArrayList<String>();
            final String mainImageUrl = this.getMainImageUrl();
            final String iconImageUrl = this.getIconImageUrl();
            final String privacyInformationIconImageUrl = this.getPrivacyInformationIconImageUrl();
            if (mainImageUrl != null) {
                list.add(mainImageUrl);
            }
            if (iconImageUrl != null) {
                list.add(iconImageUrl);
            }
            if (privacyInformationIconImageUrl != null) {
                list.add(privacyInformationIconImageUrl);
            }
            if (Utils.getSyncLoadImageConfig(this.getExtras())) {
                // mContext.get() returns null once the context has been collected.
                NativeImageHelper.preCacheImages(this.mContext.get(), list, new NativeImageHelper.ImageListener() {
                    @Override
                    public void onImagesCached() {
                        GoogleUnityNativeAd.this.mCustomEventNativeListener.onNativeAdLoaded(GoogleUnityNativeAd.this);
                        GoogleUnityNativeAd.this.setSwipe((Boolean)GoogleUnityNativeAd.this.getExtra("mode"));
                    }
                    
                    @Override
                    public void onImagesFailedToCache(final NativeErrorCode nativeErrorCode) {
                        GoogleUnityNativeAd.this.mCustomEventNativeListener.onNativeAdFailed(nativeErrorCode);
                    }
                });
                return;
            }
            this.mCustomEventNativeListener.onNativeAdLoaded(this);
            this.setSwipe((Boolean)this.getExtra("mode"));
        }
    }
    
    /**
     * Shared base holding a weak context, the listener to report to, and a string-keyed map of
     * extras.
     */
    abstract static class GoogleBaseNativeAd extends BaseNativeAd implements ClickInterface, ImpressionInterface
    {
        /**
         * Weak, so holding the ad does not keep the context reachable; subclasses clear it in
         * destroy.
         */
        protected final WeakReference<Context> mContext;
        protected final CustomEventNativeListener mCustomEventNativeListener;
        private final Map<String, Object> mExtras;
        
        GoogleBaseNativeAd(final Context context, final CustomEventNativeListener mCustomEventNativeListener) {
            this.mContext = new WeakReference<Context>(context);
            this.mCustomEventNativeListener = mCustomEventNativeListener;
            this.mExtras = new HashMap<String, Object>();
        }
        
        public final void addExtra(final String s, final Object o) {
            // A null key is logged and ignored rather than thrown; null values are stored.
            if (!Preconditions.NoThrow.checkNotNull(s, "addExtra key is not allowed to be null")) {
                return;
            }
            this.mExtras.put(s, o);
        }
        
        public final Object getExtra(final String s) {
            if (!Preconditions.NoThrow.checkNotNull(s, "getExtra key is not allowed to be null")) {
                return null;
            }
            return this.mExtras.get(s);
        }
        
        /**
         * Returns a copy, so changes made by callers do not reach the stored extras.
         */
        public final Map<String, Object> getExtras() {
            return new HashMap<String, Object>(this.mExtras);
        }
        
        @Override
        public Integer getImpressionMinVisiblePx() {
            // One visible pixel is the pixel threshold for both subclasses.
            return 1;
        }
        
        /**
         * GoogleNative calls this after adding extras; each implementation here ends by reporting
         * to the listener, directly or after image caching.
         */
        protected abstract void doInit();
    }
    
    /**
     * Keeps the non-personalized-ads bundle in a static field, so every instance shares it and the
     * last constructor or setNpaBundle call wins.
     */
    public static final class GooglePlayServicesMediationSettings implements MediationSettings
    {
        private static Bundle npaBundle;

        public GooglePlayServicesMediationSettings() {
        }

        public GooglePlayServicesMediationSettings(Bundle value) {
            npaBundle = value;
        }

        public final void setNpaBundle(Bundle value) {
            npaBundle = value;
        }

        /**
         * Private, yet GoogleNative can call it because nested classes share access with their
         * enclosing class.
         */
        private static Bundle getNpaBundle() {
            return npaBundle;
        }
    }
}
