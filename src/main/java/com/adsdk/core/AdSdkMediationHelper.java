/*
 * Wraps the Amazon APS SDK for four ad formats. setupAdConfig reads the APS app id from
 * AdSdkConfig and posts initializeAps to the main thread. Each request method waits through
 * whenInitialized, and then ConsentResultAdapter maps its int code to one of the load methods. A
 * load method builds a DTBAdSize from the format's slot id in AdSdkConfig and issues a
 * DTBAdRequest whose callback forwards the result to the caller's AdLoadListener. Wherever
 * NoClassDefFoundError is caught, a missing APS library is only logged.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.AdSdkLog;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Utility class to manage Aps Ad
 */
public abstract class AdSdkMediationHelper {
    /**
     * Receives the initialization outcome; when ConsentResultAdapter passes false on, the load
     * method fails at once instead of requesting an ad.
     */
    public interface InitListener {
        void onInitResult(boolean complete);
    }

    /**
     * onSuccess receives the DTBAdResponse; onFailure receives the APS AdError, or null when a
     * load is skipped because initialization was not complete.
     */
    public interface AdLoadListener {
        void onSuccess(Object response);

        void onFailure(Object errorCode);
    }

    /**
     * Set log on/off for debugging
     */
    public static void setDebugMode(boolean enabled) {
        // Catching NoClassDefFoundError lets apps built without the APS classes keep running, with
        // only a debug log.
        try {
            AdRegistration.enableLogging(enabled);
            AdRegistration.enableTesting(enabled);
        } catch (NoClassDefFoundError e) {
            AdSdkLog.d(" Adapter ", e.getMessage());
        }
    }

    /**
     * Setup aps for sdk
     */
    public static void setupAdConfig(final Context context, final Mediation mediation) {
        String appId = AdSdkConfig.INSTANCE.getApsId(mediation);
        // A null or empty app id means APS is not configured for this mediation, so nothing is
        // initialized.
        if (appId != null && !appId.isEmpty()) {
            // Initialization runs later on the main looper, after this method has returned.
            new Handler(Looper.getMainLooper()).post(() -> initializeAps(mediation, appId, context));
        }
    }

    /**
     * Initialize aps
     */
    public static void initializeAps(Mediation mediation, String appId, Context context) {
        try {
            DTBAdNetwork networkType;
            // ADMOB and MAX map to their own DTBAdNetwork; every other mediation is reported as
            // OTHER.
            switch (mediation) {
                case ADMOB:
                    networkType = DTBAdNetwork.ADMOB;
                    break;
                case MAX:
                    networkType = DTBAdNetwork.MAX;
                    break;
                default:
                    networkType = DTBAdNetwork.OTHER;
                    break;
            }
            AdRegistration.getInstance(appId, context);
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(networkType));
            // Declares MRAID versions 1.0 through 3.0 as supported and pairs them with the CUSTOM
            // policy.
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        } catch (NoClassDefFoundError e) {
            AdSdkLog.d(" Adapter ", e.getMessage());
        }
    }

    public static void loadBannerAd(AdLoadListener listener, final Mediation mediation,
                                    boolean loadInternal) {
        // loadInternal is the init result from ConsentResultAdapter; false ends with
        // onFailure(null) and no request is made.
        if (!loadInternal) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        Context context = AdSdkConfig.appContext;
        boolean isTablet = AppLovinSdkUtils.isTablet(context);

        // Tablets request a leaderboard-sized slot and phones a banner-sized one; width and height
        // are copied from the MAX format, so both networks use the same dimensions.
        MaxAdFormat maxAdFormat = isTablet ? MaxAdFormat.LEADER : MaxAdFormat.BANNER;
        //convert MaxAdFormat to DTBAdSize
        DTBAdSize dtbAdSize = new DTBAdSize(maxAdFormat.getSize().getWidth(),
                maxAdFormat.getSize().getHeight(), AdSdkConfig.INSTANCE
                .getApsIdForFormat(mediation, AdFormat.BANNER));

        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(dtbAdSize);
        adLoader.loadAd(new BannerAdCallback(listener));
    }

    public static void loadInterstitialAd(AdLoadListener listener, Mediation mediation,
                                          boolean loadInternal) {
        if (!loadInternal) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        AdSdkConfig config = AdSdkConfig.INSTANCE;
        DTBAdSize adSize;
        // The type code from config selects the slot kind: 1 gives a display interstitial, 2 gives
        // a 320x480 video. Any other value, for example 0, logs and returns without calling the
        // listener.
        int interType = config.getApsValue(mediation);
        if (interType == 1) {
            adSize = new DTBAdSize.DTBInterstitialAdSize(config.getApsIdForFormat(mediation,
                    AdFormat.INTERSTITIAL));
        } else if (interType == 2) {
            adSize = new DTBAdSize.DTBVideo(320, 480, config.getApsIdForFormat(mediation,
                    AdFormat.INTERSTITIAL));
        } else {
            Log.wtf("ApsAdManager", "Aps interstitial type not found");
            return;
        }
        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(adSize);
        adLoader.loadAd(new InterstitialAdCallback(listener));
    }

    public static void loadMrecAd(AdLoadListener listener, Mediation mediation, boolean loadInternal) {
        if (!loadInternal) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        MaxAdFormat adFormat = MaxAdFormat.MREC;
        // MREC dimensions also come from the MAX format, paired with the MREC slot id.
        DTBAdSize adSize = new DTBAdSize(adFormat.getSize().getWidth(), adFormat.getSize().getHeight(),
                AdSdkConfig.INSTANCE.getApsIdForFormat(mediation, AdFormat.MREC));
        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(adSize);
        adLoader.loadAd(new MrecAdCallback(listener));
    }

    public static void loadRewardedAd(AdLoadListener listener, Mediation mediation, boolean loadInternal) {
        if (!loadInternal) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        DTBAdRequest adLoader = new DTBAdRequest();
        // Rewarded ads are always requested as a 320x480 video slot.
        DTBAdSize adSize = new DTBAdSize.DTBVideo(320, 480, AdSdkConfig.INSTANCE
                .getApsIdForFormat(mediation, AdFormat.REWARDED));
        adLoader.setSizes(adSize);
        adLoader.loadAd(new RewardedAdCallback(listener));
    }

    /**
     * Start loading interstitial aps ad
     */
    public static void requestInterstitialAd(Mediation mediation, AdLoadListener listener) {
        try {
            // Code 2 selects loadInterstitialAd in ConsentResultAdapter.
            whenInitialized(new ConsentResultAdapter(listener, mediation, 2));
        } catch (NoClassDefFoundError e) {
            AdSdkLog.d(" Adapter ", e.getMessage());
        }
    }

    /**
     * Start loading banner aps ad
     */
    public static void requestBannerAd(Mediation mediation, AdLoadListener listener) {
        try {
            // Code 0 selects loadBannerAd.
            whenInitialized(new ConsentResultAdapter(listener, mediation, 0));
        } catch (NoClassDefFoundError e) {
            AdSdkLog.d(" Adapter ", e.getMessage());
        }
    }

    /**
     * Start loading rewarded aps ad
     */
    public static void requestRewardedAd(Mediation mediation, AdLoadListener listener) {
        try {
            // Code 1 selects loadRewardedAd.
            whenInitialized(new ConsentResultAdapter(listener, mediation, 1));
        } catch (NoClassDefFoundError e) {
            AdSdkLog.d(" Adapter ", e.getMessage());
        }
    }

    /**
     * Start loading mrec aps ad
     */
    public static void requestMrecAd(Mediation mediation, AdLoadListener listener) {
        try {
            // Code 3 selects loadMrecAd.
            whenInitialized(new ConsentResultAdapter(listener, mediation, 3));
        } catch (NoClassDefFoundError e) {
            AdSdkLog.d(" Adapter ", e.getMessage());
        }
    }

    /**
     * Check initialized aps or not
     */
    public static void checkInitialized(InitListener initListener) {
        // Reports the current state synchronously; unlike whenInitialized it neither waits nor
        // catches NoClassDefFoundError.
        initListener.onInitResult(AdRegistration.isInitialized());
    }

    /**
     * Interstitials first need a type code of 1 or 2, the same values loadInterstitialAd accepts;
     * type 0 returns false even when both ids are set. Every format then needs a non-empty app id
     * and a non-empty slot id for that format.
     */
    public static boolean isApsAvailable(Mediation mediation, AdFormat adType) {
        if (adType == AdFormat.INTERSTITIAL) {
            int interType = AdSdkConfig.INSTANCE.getApsValue(mediation);
            if (interType != 1 && interType != 2) {
                return false;
            }
        }
        return !TextUtils.isEmpty(AdSdkConfig.INSTANCE.getApsId(mediation)) &&
                !TextUtils.isEmpty(AdSdkConfig.INSTANCE.getApsIdForFormat(mediation, adType));
    }

    /**
     * When APS is already initialized, the callback runs synchronously on the caller's thread.
     * Otherwise it runs 100 ms later on the main thread and passes true without checking the state
     * again.
     */
    public static void whenInitialized(InitListener initListener) {
        try {
            if (AdRegistration.isInitialized()) {
                initListener.onInitResult(true);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> initListener.onInitResult(true), 100L);
            }
        } catch (NoClassDefFoundError e) {
            AdSdkLog.d(" Adapter ", e.getMessage());
        }
    }

    /**
     * Binds a listener and mediation to an ad type code: 0 banner, 1 rewarded, 2 interstitial, 3
     * MREC.
     */
    private static class ConsentResultAdapter implements InitListener {
        private final Mediation mediation;
        private final int adType;
        private final AdLoadListener listener;

        ConsentResultAdapter(AdLoadListener listener, Mediation mediation, int adType) {
            this.listener = listener;
            this.mediation = mediation;
            this.adType = adType;
        }

        @Override
        public void onInitResult(boolean complete) {
            // A code outside 0 to 3 matches no case, so nothing loads and the listener is never
            // called.
            switch (adType) {
                case 0:
                    loadBannerAd(listener, mediation, complete);
                    break;
                case 1:
                    loadRewardedAd(listener, mediation, complete);
                    break;
                case 2:
                    loadInterstitialAd(listener, mediation, complete);
                    break;
                case 3:
                    loadMrecAd(listener, mediation, complete);
                    break;
            }
        }
    }
}
