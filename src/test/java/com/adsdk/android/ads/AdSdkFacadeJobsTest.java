/*
 * Drives the ad SDK's managers end to end under Robolectric with a plain Application. The SDK is
 * started once, then each format is preloaded or loaded by unit name, waited for by polling its
 * cached count, and shown into an activity or a container while a recording listener collects
 * callbacks. SDK state is static and survives between tests, so startSdk rebinds the application
 * holder when an earlier test's Application is still held, and counts checked within a test depend
 * on what earlier steps of that test used up. All waiting goes through waitUntil, which alternates
 * idling the main looper with short sleeps so work on other threads can post its results back.
 */
package com.adsdk.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.BackgroundWork;

import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.android.ads.banner.OxBannerAdListener;
import com.adsdk.android.ads.banner.OxBannerAdManager;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.interstitial.OxInterstitialAdListener;
import com.adsdk.android.ads.interstitial.OxInterstitialAdManager;
import com.adsdk.android.ads.mrec.OxMrecAdListener;
import com.adsdk.android.ads.mrec.OxMrecAdManager;
import com.adsdk.android.ads.nativead.OxNativeAdListener;
import com.adsdk.android.ads.nativead.OxNativeAdLoadListener;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.nativead.ViewBinder;
import com.adsdk.android.ads.openads.OxOpenAdsListener;
import com.adsdk.android.ads.openads.OxOpenAdsLoadListener;
import com.adsdk.android.ads.openads.OxOpenAdsManager;
import com.adsdk.android.ads.rewarded.OxRewardAdListener;
import com.adsdk.android.ads.rewarded.OxRewardAdManager;
import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AppContextHolder;
import com.adsdk.core.VendorClassResolver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad SDK's facade: with the units of the tests' config (app.ads.AdConfigAsset) each
 * format loads through the strategy, the task engine and the AdMob or MAX adapter into the stand-in,
 * is counted and shows its placeholder ad; a unit the config does not name fails at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkFacadeJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /** Runs the main looper until the SDK's IO and main-thread work has come back. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds; on timeout it returns without
        // failing, leaving the caller's assertions to catch it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted after the condition turned true, such as callbacks
        // that follow the one polled for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the SDK once per process, as the application does (a second start is not the app's). */
    private static void startSdk() throws InterruptedException {
        // Started under an earlier test's Application, the SDK tracks that one's activities: it
        // follows this test's Application instead, as a new process would.
        if (OxAdSdk.isSdkInitialed() && AppContextHolder.application != RuntimeEnvironment.getApplication()) {
            // The holder is reset and then initialised with the current Application, so activity
            // tracking follows it as in a fresh process.
            AppContextHolder.application = null;
            AppContextHolder.init(RuntimeEnvironment.getApplication());
        }
        // An SDK that is already started is reused; initialize runs once per process.
        if (OxAdSdk.isSdkInitialed()) {
            return;
        }
        // Array flag so the lambda can set it; the ready listener may come back asynchronously, so
        // it is polled for.
        boolean[] ready = {false};
        OxAdSdk.initialize(RuntimeEnvironment.getApplication(), () -> ready[0] = true);
        waitUntil(() -> ready[0]);
        assertTrue("the ready listener fires", ready[0]);
        assertTrue(OxAdSdk.isSdkInitialed());
    }

    /** Records what a manager reports for one show. */
    static final class Shown implements OxOpenAdsListener, OxNativeAdListener, OxBannerAdListener,
            OxInterstitialAdListener, OxMrecAdListener, OxRewardAdListener {
        /**
         * Event names in callback order, so a test can check which callbacks fired and print the
         * list in an assertion message.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set by the last failed display and null until one fails.
         */
        OxError error;

        @Override
        public void onAdDisplayed(String unit, String placement) {
            events.add("displayed");
        }

        @Override
        public void onAdClicked(String unit, String placement) {
            events.add("clicked");
        }

        @Override
        public void onAdDisplayFailed(String unit, String placement, OxError error) {
            this.error = error;
            events.add("failed");
        }

        @Override
        public void onAdClosed(String unit, String placement) {
            events.add("closed");
        }

        @Override
        public void onAdRevenue(String unit, String placement) {
            events.add("revenue");
        }

        @Override
        public void onRewarded(String unit, String placement) {
            events.add("rewarded");
        }

        @Override
        public void onRewardVerifyFailed(String unit, String placement, String msg) {
            events.add("verifyFailed");
        }
    }

    /**
     * Collects load results: received adds up the counts reported, while finished and error record
     * how the load ended.
     */
    static final class Loaded implements OxOpenAdsLoadListener, OxNativeAdLoadListener {
        int received;
        boolean finished;
        OxError error;

        @Override
        public void onAdReceived(int count) {
            // Added rather than assigned, so counts reported in several calls add up.
            received += count;
        }

        @Override
        public void onAdFinished(OxError error) {
            finished = true;
            this.error = error;
        }
    }

    @Test
    public void aUnitTheConfigDoesNotNameFailsAtOnce() throws Exception {
        startSdk();
        // Confirms the config lacks this unit, so the failure below comes from the missing entry.
        assertNull(AdSdkConfig.INSTANCE.getAdUnit("T_Unknown"));

        // Loading an unknown unit ends at once with error 3; a bad count with error 1.
        Loaded unknown = new Loaded();
        OxOpenAdsManager.getInstance().load(1, "T_Unknown", unknown);
        // No waiting precedes these checks, so they prove load reports the failure synchronously,
        // inside the call.
        assertTrue(unknown.finished);
        assertEquals(3, unknown.error.getCode());
        Loaded bad = new Loaded();
        // T_Native is a known unit, so the count of 0 alone causes error 1.
        OxNativeAdManager.getInstance().load(0, "T_Native", bad);
        assertEquals(1, bad.error.getCode());
        // A unit that failed to load has nothing cached.
        assertEquals(0, OxOpenAdsManager.getInstance().fetchAdsCount("T_Unknown"));
    }

    /**
     * Checks that the M_ units resolve to the MAX adapters and that one preload of each format
     * caches exactly one ad.
     */
    @Test
    public void maxUnitsLoadThroughTheMaxAdapters() throws Exception {
        startSdk();
        assertEquals("com.adsdk.android.ads.adapter.MaxBannerAdapter.MaxBannerAdapter",
                VendorClassResolver.getVendorClass(AdSdkConfig.INSTANCE.getAdUnit("M_Banner")).getName());
        // Creates and resumes an activity before the preloads, so one is running while they load.
        Robolectric.buildActivity(Activity.class).setup();
        OxOpenAdsManager.getInstance().preload(1, "M_Open");
        OxNativeAdManager.getInstance().preload(1, "M_Native");
        OxBannerAdManager.getInstance().preload(1, "M_Banner");
        OxMrecAdManager.getInstance().preload(1, "M_Mrec");
        // Waits until all four have at least one ad; the assertions after it then require exactly
        // one each, so a preload of 1 never caches more.
        waitUntil(() -> OxOpenAdsManager.getInstance().fetchAdsCount("M_Open") > 0
                && OxNativeAdManager.getInstance().fetchAdsCount("M_Native") > 0
                && OxBannerAdManager.getInstance().fetchAdsCount("M_Banner") > 0
                && OxMrecAdManager.getInstance().fetchAdsCount("M_Mrec") > 0);
        assertEquals(1, OxOpenAdsManager.getInstance().fetchAdsCount("M_Open"));
        assertEquals(1, OxNativeAdManager.getInstance().fetchAdsCount("M_Native"));
        assertEquals(1, OxBannerAdManager.getInstance().fetchAdsCount("M_Banner"));
        assertEquals(1, OxMrecAdManager.getInstance().fetchAdsCount("M_Mrec"));
    }

    /**
     * Runs every format in turn against one activity, whose content view each container replaces.
     */
    @Test
    public void eachFormatLoadsCountsAndShowsItsPlaceholder() throws Exception {
        startSdk();
        assertEquals("com.adsdk.android.ads.adapter.AdmobOpenAdsAdapter.AdmobOpenAdsAdapter",
                VendorClassResolver.getVendorClass(AdSdkConfig.INSTANCE.getAdUnit("T_Open")).getName());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // App-open ad (as the splash shows it): preload, count, show, close.
        Loaded openLoad = new Loaded();
        OxOpenAdsManager.getInstance().load(1, "T_Open", openLoad);
        waitUntil(() -> OxOpenAdsManager.getInstance().fetchAdsCount("T_Open") > 0);
        assertEquals(1, OxOpenAdsManager.getInstance().fetchAdsCount("T_Open"));
        Shown open = new Shown();
        OxOpenAdsManager.getInstance().showAd(activity, "T_Open", "T_Open", open);
        // The open ad appears as a dialog, found through the latest dialog Robolectric recorded.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the placeholder ad shows", dialog);
        // Dismissing the dialog stands for the user closing the ad; the listener must then report
        // closed, and the count drops to 0 because the single cached ad was used.
        dialog.dismiss();
        waitUntil(() -> open.events.contains("closed"));
        assertTrue(open.events.toString(), open.events.contains("displayed"));
        assertTrue(open.events.toString(), open.events.contains("closed"));
        assertEquals(0, OxOpenAdsManager.getInstance().fetchAdsCount("T_Open"));
        // Destroying another unit keeps this unit's shown ad; destroying this unit releases it.
        Field showing = OxOpenAdsManager.class.getDeclaredField("showingAds");
        showing.setAccessible(true);
        Map<?, ?> shown = (Map<?, ?>) showing.get(OxOpenAdsManager.getInstance());
        OxOpenAdsManager.getInstance().destroyAds("T_Other", null);
        assertTrue(shown.containsKey("T_Open"));
        OxOpenAdsManager.getInstance().destroyAds("T_Open", null);
        assertTrue(shown.isEmpty());

        // Showing again with nothing cached fails with 23 (told to the placement's listener).
        Shown none = new Shown();
        OxOpenAdsManager.getInstance().addAdListener("T_Open", none);
        OxOpenAdsManager.getInstance().showAd(activity, "T_Open", "T_Open", none);
        // Error 23 is checked with no waiting, so the failure must be reported during showAd.
        assertEquals(23, none.error.getCode());

        // Native ad (as the language screen shows it), queued as a config preload that runs when the
        // SDK's tracker starts, shown into a container, then hidden on leave.
        AdSdkConfig.INSTANCE.getPendingLoadTasks().addTask(AdFormat.NATIVE, 1, "T_Native");
        AdSdkConfig.INSTANCE.getTracker().start();
        waitUntil(() -> OxNativeAdManager.getInstance().fetchAdsCount("T_Native") > 0);
        FrameLayout nativeBox = new FrameLayout(activity);
        activity.setContentView(nativeBox);
        Shown nat = new Shown();
        // The binder maps the native layout's view ids to icon, title, body, action and options;
        // the headline is then looked up by its id inside the container.
        ViewBinder binder = new ViewBinder.Builder().setLayoutId(R.layout.native_ad_in_list)
                .setIconId(R.id.ad_icon).setTitleId(R.id.ad_headline).setBodyId(R.id.ad_body)
                .setActionId(R.id.ad_action).setOptionViewId(R.id.ad_options_view).build();
        OxNativeAdManager.getInstance().showAd(activity, nativeBox, "T_Native", "lang", binder, nat);
        waitUntil(() -> nativeBox.getChildCount() > 0);
        TextView headline = nativeBox.findViewById(R.id.ad_headline);
        assertNotNull("the native ad is rendered", headline);
        assertEquals("Ad", headline.getText().toString());
        // hidAd takes only the unit name, as leaving the screen does.
        OxNativeAdManager.getInstance().hidAd("T_Native");

        // Banner: preload, show into a container, auto refresh on and off.
        OxBannerAdManager.getInstance().preload(1, "T_Banner");
        waitUntil(() -> OxBannerAdManager.getInstance().fetchAdsCount("T_Banner") > 0);
        FrameLayout bannerBox = new FrameLayout(activity);
        activity.setContentView(bannerBox);
        Shown banner = new Shown();
        OxBannerAdManager.getInstance().showAd(bannerBox, "T_Banner", "main", banner);
        waitUntil(() -> bannerBox.getChildCount() > 0);
        assertTrue("the banner is in its container", bannerBox.getChildCount() > 0);
        // Auto refresh is switched off and back on for the shown unit; only that both calls
        // complete is exercised.
        OxBannerAdManager.getInstance().stopAutoRefresh("T_Banner");
        OxBannerAdManager.getInstance().startAutoRefresh("T_Banner");

        // Interstitial, MREC and rewarded through their managers.
        OxInterstitialAdManager.getInstance().preload(1, "T_Inter");
        OxMrecAdManager.getInstance().preload(1, "T_Mrec");
        OxRewardAdManager.getInstance().preload(1, "T_Reward");
        // The three preloads run together and are waited for jointly.
        waitUntil(() -> OxInterstitialAdManager.getInstance().fetchAdsCount("T_Inter") > 0
                && OxMrecAdManager.getInstance().fetchAdsCount("T_Mrec") > 0
                && OxRewardAdManager.getInstance().fetchAdsCount("T_Reward") > 0);
        assertEquals(1, OxInterstitialAdManager.getInstance().fetchAdsCount("T_Inter"));
        assertEquals(1, OxMrecAdManager.getInstance().fetchAdsCount("T_Mrec"));
        assertEquals(1, OxRewardAdManager.getInstance().fetchAdsCount("T_Reward"));

        Shown reward = new Shown();
        OxRewardAdManager.getInstance().showAd(activity, "T_Reward", "reward", reward);
        // Only rewarded is awaited; closing the rewarded ad is not exercised.
        waitUntil(() -> reward.events.contains("rewarded"));
        assertTrue(reward.events.toString(), reward.events.contains("displayed"));
        assertTrue(reward.events.toString(), reward.events.contains("rewarded"));

        FrameLayout mrecBox = new FrameLayout(activity);
        activity.setContentView(mrecBox);
        Shown mrec = new Shown();
        OxMrecAdManager.getInstance().showAd(mrecBox, "T_Mrec", "mrec", mrec);
        waitUntil(() -> mrecBox.getChildCount() > 0);
        assertTrue("the MREC is in its container", mrecBox.getChildCount() > 0);

        Shown inter = new Shown();
        // The interstitial is shown last and only its displayed callback is awaited.
        OxInterstitialAdManager.getInstance().showAd(activity, "T_Inter", "inter", inter);
        waitUntil(() -> inter.events.contains("displayed"));
        assertTrue(inter.events.toString(), inter.events.contains("displayed"));
    }
}
