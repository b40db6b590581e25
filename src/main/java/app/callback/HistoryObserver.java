/*
 * Adapts one object to many callback interfaces so a single class can serve menu clicks,
 * subscription list updates, ad SDK initialization and revenue events, task continuations and
 * camera futures. Each instance holds one target and one type code, both fixed at construction.
 * Each callback method casts target to the class it expects and, where several targets share a
 * method, switches on type to pick the forwarding call. A type that doesn't fit the method invoked
 * fails on the cast with a ClassCastException, so the code chosen at construction must match the
 * interface the instance is registered under.
 */
package app.callback;

import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Observer;

import app.ads.LanguageNativeAd;
import app.ads.NativeAdSlot;
import app.analytics.Analytics;
import app.common.ExportUtil;
import app.common.StoragePermissions;
import app.dispatch.HistoryFragment;
import app.dispatch.SettingsTabFragment;

import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.AboutActivity;
import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import barcode.scanner.qrcode.reader.flashlight.SplashActivity;

import cameracore.WorkerRequest;

import com.adsdk.core.AdLoader2;
import com.adsdk.core.AdMobBannerAd;
import com.adsdk.core.AdMobInterstitialAd;
import com.adsdk.core.AdmobAppOpenAd;
import com.adsdk.core.AdmobMrecAd;
import com.adsdk.core.AdmobNativeAd;
import com.adsdk.core.MaxAppOpenAdAdapter;
import com.adsdk.core.MaxBannerAd;
import com.adsdk.core.MaxInterstitialAdapter;
import com.adsdk.core.MaxMrecAdapter;
import com.adsdk.core.MaxNativeAd;
import com.adsdk.core.MaxRewardedAdAdapter;
import com.adsdk.core.MaxSdkInitializer;
import com.adsdk.core.SingleLoadTask;
import com.adsdk.android.ads.OnSdkInitializationListener;
import com.adsdk.android.ads.openads.OxOpenAdsManager;
import com.adsdk.android.ads.util.error.OxError;
import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.e.a_2;
import com.applovin.exoplayer2.e.p_2;
import com.applovin.exoplayer2.i.c_2;
import com.applovin.exoplayer2.i.d_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.m.m_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.google.common.util.concurrent.ListenableFuture;

import function.Mapper;

import futures.AsyncTransform;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import prefs.PreferenceUtil;

import preview.TextureViewImpl;

import textfield.DropdownEndIconHelper;

// Shared callback: `type` selects which target class and behaviour a callback uses.
public final class HistoryObserver implements Mapper, AsyncTransform, TouchExplorationStateChangeListener,
CallbackToFutureAdapter.Resolver,
androidx.appcompat.widget.Toolbar.OnMenuItemClickListener,
Observer,
OnSdkInitializationListener,
OnPaidEventListener,
AdLoader2.AdapterCallback, MaxAdRevenueListener,
AppLovinSdk.SdkInitializationListener,
a_2.d_2,
i_2.a_2,
m_2.b_2.a_2,
Deferred.DeferredHandler, Continuation  {

    /**
     * Only methods that switch consult this; methods with a single target class ignore it. Any
     * value not listed in a switch falls to that switch's default branch.
     */
    public final int type;
    /**
     * The object that every callback forwards to or acts on; its runtime class must match what the
     * invoked method casts it to.
     */
    public final Object target;

    public HistoryObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onLoadResult(AdLoader2 loader, List ads, OxError error) {
        // Passes the loader, the ads list and the error unchanged to the static completion routine
        // of the owning load task.
        SingleLoadTask.completeLoad((SingleLoadTask) target, loader, ads, error);
    }

    @Override
    public ListenableFuture apply(Object token) {
        // Ignores the token and returns the future the request already holds, so the transform
        // completes when that request's future does.
        return ((WorkerRequest) target).future;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Object object = target;
        // Type 4 is the about screen, 5 the creator result screen, and any other value the result
        // screen. Every branch returns true, so the click is always reported as handled, even for
        // menu ids it doesn't act on.
        switch (type) {
            case 4:
                AboutActivity aboutActivity = (AboutActivity) object;
                int i = 0; // AboutActivity.DEFAULT_VALUE: R8 class-init residue
                aboutActivity.getClass();
                if (menuItem.getItemId() == R.id.about_share_app) {

                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=barcode.scanner.qrcode.reader.flashlight");
                    // Builds a plain-text send intent that carries the store page address and
                    // wraps it in a chooser titled from resources.
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, uri.toString());
                    sharingIntent.setType("text/plain");
                    // Any exception from launching the chooser is printed and swallowed, so the
                    // click handler still returns normally.
                    try {
                        aboutActivity.startActivity(Intent.createChooser(sharingIntent, aboutActivity.getResources().getString(R.string.share_audio_file)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return true;
            case 5:
                CreatorResultActivity creatorResultActivity = (CreatorResultActivity) object;
                int i2 = CreatorResultActivity.DEFAULT_TYPE_INDEX;
                creatorResultActivity.getClass();
                if (menuItem.getItemId() == R.id.menu_no_ads) {
                    String[] permissions = StoragePermissions.PERMISSIONS;
                    // The subscription screen opens only when no active subscription is found; for
                    // subscribed users the no-ads item does nothing.
                    if (!SubscriptionActivity.hasActiveSubscription()) {
                        creatorResultActivity.startActivity(new Intent(creatorResultActivity, SubscriptionActivity.class));
                    }
                }
                return true;
            default:
                ResultActivity resultActivity = (ResultActivity) object;
                int i3 = ResultActivity.defaultRequestCode;
                resultActivity.getClass();
                if (menuItem.getItemId() == R.id.menu_no_ads) {
                    String[] permissions = StoragePermissions.PERMISSIONS;
                    if (!SubscriptionActivity.hasActiveSubscription()) {
                        resultActivity.startActivity(new Intent(resultActivity, SubscriptionActivity.class));
                    }
                }
                return true;
        }
    }

    @Override
    public void onChanged(Object obj) {
        int i = type;
        List list = (List) obj;
        // Type 6 drives the history list, and every other type updates the settings tab. Both
        // treat the observed value as a list that is checked for a subscription.
        switch (i) {
            case 6:
                HistoryFragment historyFragment = (HistoryFragment) target;
                historyFragment.getClass();
                if (SubscriptionActivity.containsSubscription(list)) {
                    // The adapter is set up again only when the list contains a subscription; a
                    // list without one leaves the current adapter as it is.
                    historyFragment.setupAdapter();
                }
                return;
            default:
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) target;
                settingsTabFragment.getClass();
                boolean hasSubscription = SubscriptionActivity.containsSubscription(list);
                View view = settingsTabFragment.upgradeView;
                // Visibility 8 is GONE and 0 is VISIBLE. Subscribers lose the upgrade entry and,
                // below, gain the subscription entry, while non-subscribers see the reverse. Null
                // views are skipped, so either half may be absent from the layout.
                if (view != null) {
                    if (hasSubscription) {
                        view.setVisibility(8);
                    } else {
                        view.setVisibility(0);
                    }
                }
                View view2 = settingsTabFragment.subscriptionView;
                if (view2 != null) {
                    if (hasSubscription) {
                        view2.setVisibility(0);
                        // Only the subscribed case retitles the entry and hides the upgrade hint
                        // with INVISIBLE (4), which keeps the hint's space in the layout.
                        settingsTabFragment.subscriptionTitle.setText(settingsTabFragment.getString(R.string.manager_subscription));
                        settingsTabFragment.upgradeHintView.setVisibility(4);
                    } else {
                        view2.setVisibility(8);
                    }
                }
                return;
        }
    }

    @Override
    public Object then(Task task) {
        // Type 28 continues a session reporting task. Any other type treats target as a countdown
        // latch and passes it and the task to the shared utility.
        switch (type) {
            case 28:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) target, task);
            default:
                return Utils.c((CountDownLatch) target, task);
        }
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) target, provider);
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        MaxSdkInitializer.onSdkInitialized((MaxSdkInitializer) target, configuration);
    }

    @Override
    public void onInitializationComplete() {
        int i = SplashActivity.defaultState;
        SplashActivity splashActivity = (SplashActivity) target;
        splashActivity.getClass();
        // The open ad is preloaded on every completed initialization, before the first-user checks
        // below can return early.
        OxOpenAdsManager.getInstance().preload(1, "QR2018_Open");
        Boolean bool = Boolean.TRUE;
        Boolean firstOpen = (Boolean) PreferenceUtil.getValue(splashActivity, "pref_key_is_new_user_from_157", Boolean.FALSE);
        firstOpen.getClass();
        // Continues only when the flag stored under this key is TRUE; a missing value reads as
        // FALSE and stops here.
        if (!bool.equals(firstOpen)) {
            return;
        }
        String lang = ExportUtil.getSavedLanguageCode(splashActivity);
        // A saved language code means the language step is already done, so the language native ad
        // is not loaded.
        if (!TextUtils.isEmpty(lang)) {
            return;
        }

        NativeAdSlot l = LanguageNativeAd.getInstance();
        // Sets the reload flag on the shared language slot before asking it to load.
        l.needsReload = true;
        l.loadAd();
    }

    @Override
    public Object map(Object obj) {
        WorkerRequest request = (WorkerRequest) obj;
        // Fills the one shared provider holder instead of creating a new one, so each call
        // overwrites the request and context left by the previous call.
        CameraProviderHolder provider = CameraProviderHolder.instance;
        provider.request = request;
        // Target must be a Context; what is stored is the localized application context derived
        // from it.
        provider.appContext = Analytics.getLocalizedAppContext((Context) target);
        return provider;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((TextureViewImpl) target).nextFrameCompleter.set(completer);
        // The returned string only labels the future for debugging; the actual hand-off is the
        // completer stored on the texture view for its next frame.
        return "textureViewImpl_waitForNextFrame";
    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        m_2.a((m_2) target, display);
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        DropdownEndIconHelper helper = (DropdownEndIconHelper) target;
        TextView textView = helper.editText;
        // Only a non-editable field (input type 0) changes. With touch exploration on, the end
        // icon is hidden from accessibility (2, NO); otherwise it is exposed (1, YES).
        if (textView != null && textView.getInputType() == 0) {
            helper.endIconView.setImportantForAccessibility(z ? 2 : 1);
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Types 10 to 13 forward revenue for banner, interstitial, medium-rectangle and native
        // ads; any other type is treated as an app-open ad.
        switch (type) {
            case 10:
                AdMobBannerAd.forwardAdRevenue((AdMobBannerAd) target, adValue);
                return;
            case 11:
                AdMobInterstitialAd.forwardAdRevenue((AdMobInterstitialAd) target, adValue);
                return;
            case 12:
                AdmobMrecAd.forwardRevenue((AdmobMrecAd) target, adValue);
                return;
            case 13:
                AdmobNativeAd.forwardRevenue((AdmobNativeAd) target, adValue);
                return;
            default:
                AdmobAppOpenAd.forwardRevenue((AdmobAppOpenAd) target, adValue);
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((p_2) target).a(timeUs);
    }

    @Override
    public void releaseOutputBuffer(i_2 mediaCodecAdapter) {
        // Type 24 passes target and the adapter to a static routine, while any other type calls a
        // method on target itself.
        switch (type) {
            case 24:
                c_2.a((c_2) target, (k_2) mediaCodecAdapter);
                return;
            default:
                k_2 k2 = (k_2) mediaCodecAdapter;
                ((d_2) target).a(k2);
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Types 16, 17, 19, 20 and 21 route to banner, interstitial, medium-rectangle, native and
        // app-open ads. Type 18 is not listed, so it shares the default rewarded-ad branch with
        // every other unlisted value.
        switch (type) {
            case 16:
                MaxBannerAd.dispatchRevenue(ad, (MaxBannerAd) target);
                return;
            case 17:
                MaxInterstitialAdapter.dispatchRevenue(ad, (MaxInterstitialAdapter) target);
                return;
            case 19:
                MaxMrecAdapter.dispatchRevenue(ad, (MaxMrecAdapter) target);
                return;
            case 20:
                MaxNativeAd.onRevenuePaid((MaxNativeAd) target, ad);
                return;
            case 21:
                MaxAppOpenAdAdapter.onRevenuePaid(ad, (MaxAppOpenAdAdapter) target);
                return;
            default:
                MaxRewardedAdAdapter.onRevenuePaid(ad, (MaxRewardedAdAdapter) target);
        }
    }
}
