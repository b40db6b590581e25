/*
 * Acts as an AdMob mediation adapter that reports version numbers and hands each ad request to a
 * loader for that ad format. The SDK version is read from MobileAds and copied into the mediation
 * VersionInfo type. The adapter version is then worked out from the string form of that SDK
 * version. Initialization does no work and reports success at once, ignoring the context and the
 * configurations. Each load method builds a loader from the request's configuration and callback,
 * starts it, and keeps it in a field, so the adapter holds only the latest loader of each format.
 */
package com.adsdk.customadapters.admob.admob2admob;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.adsdk.loaders.BannerAdLoader;
import com.adsdk.loaders.InterstitialAdLoader;
import com.adsdk.loaders.NativeAdLoader;
import com.adsdk.loaders.RewardedAdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

@Keep
public class AdmobMediationAdapter extends Adapter {
    /**
     * Created once in the static initializer; the companion class declares no members besides its
     * constructor.
     */
    public static final AdapterCompanion Companion;
    /**
     * Log tag for the warning written when the version string cannot be parsed.
     */
    public static final String TAG = "AdmobMediationAdapter";
    private BannerAdLoader bannerAdLoader;
    private InterstitialAdLoader interstitialAdLoader;
    private NativeAdLoader nativeAdLoader;
    private RewardedAdLoader rewardedAdLoader;

    public static final class AdapterCompanion {
        public AdapterCompanion() {
        }
    }

    static {
        Companion = new AdapterCompanion();
    }

    @Override // com.google.android.gms.ads.mediation.Adapter
    public VersionInfo getSDKVersionInfo() {
        com.google.android.gms.ads.VersionInfo version = MobileAds.getVersion();
        return toAdapterVersion(version);
    }

    @Override // com.google.android.gms.ads.mediation.Adapter
    public VersionInfo getVersionInfo() {
        // The string form of the SDK version info gets ".0" appended before it is split on dots,
        // so a three-part version string yields exactly four parts.
        String str = getSDKVersionInfo() + ".0";
        List<String> parts = Arrays.asList(Pattern.compile("\\.").split(str, -1));
        // Trailing empty parts are dropped before the version numbers are read.
        int count = parts.size();
        while (count > 0 && parts.get(count - 1).length() == 0) {
            count--;
        }
        String[] strArr = parts.subList(0, count).toArray(new String[0]);
        if (strArr.length >= 4) {
            int parseInt = Integer.parseInt(strArr[0]);
            int parseInt2 = Integer.parseInt(strArr[1]);
            int parseInt3 = Integer.parseInt(strArr[2]) * 100;
            int parseInt4 = Integer.parseInt(strArr[3]);
            int i = parseInt3 + parseInt4;
            // A fifth part shifts the merged value by another factor of 100, so "1.2.3.4.5" gives
            // micro (3*100+4)*100+5 = 30405. Any part after the fifth is ignored, and a part that
            // is not a number makes Integer.parseInt throw NumberFormatException.
            if (strArr.length >= 5) {
                int parseInt5 = Integer.parseInt(strArr[4]);
                i = (i * 100) + parseInt5;
            }
            return toAdapterVersion(new com.google.android.gms.ads.VersionInfo(parseInt, parseInt2, i));
        }
        String format = String.format("Unexpected adapter version format: %s. Returning 0.0.0 for adapter version.", Arrays.copyOf(new Object[]{str}, 1));
        Log.w(TAG, format);
        return toAdapterVersion(new com.google.android.gms.ads.VersionInfo(0, 0, 0));
    }

    /**
     * Copies major, minor and micro from the ads VersionInfo into the mediation VersionInfo that
     * the Adapter methods return.
     */
    private final VersionInfo toAdapterVersion(com.google.android.gms.ads.VersionInfo versionInfo) {
        return new VersionInfo(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }

    @Override // com.google.android.gms.ads.mediation.Adapter
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Success is signalled synchronously, before initialize returns.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override // com.google.android.gms.ads.mediation.Adapter
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        BannerAdLoader bannerAdLoader = new BannerAdLoader(mediationBannerAdConfiguration, mediationAdLoadCallback);
        bannerAdLoader.load();
        // The field is set only after load() returns, and it overwrites any loader left from an
        // earlier banner request.
        this.bannerAdLoader = bannerAdLoader;
    }

    @Override // com.google.android.gms.ads.mediation.Adapter
    public void loadInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
        interstitialAdLoader.load();
        // Same pattern as for banners: a later interstitial request replaces this reference.
        this.interstitialAdLoader = interstitialAdLoader;
    }

    @Override // com.google.android.gms.ads.mediation.Adapter
    public void loadNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        NativeAdLoader nativeAdLoader = new NativeAdLoader(mediationNativeAdConfiguration, mediationAdLoadCallback);
        nativeAdLoader.load();
        // A later native request replaces this reference.
        this.nativeAdLoader = nativeAdLoader;
    }

    @Override // com.google.android.gms.ads.mediation.Adapter
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(mediationRewardedAdConfiguration, mediationAdLoadCallback);
        rewardedAdLoader.load();
        // A later rewarded request replaces this reference.
        this.rewardedAdLoader = rewardedAdLoader;
    }
}
