package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.nativelist.AdWrapperAdapter;
import app.BackgroundWork;
import app.billing.BillingManager;
import app.dispatch.HistoryFragment;
import app.dispatch.SettingsTabFragment;
import barcode.scanner.QRScannerApplication;
import barcode.scanner.activity.LanguageActivity;
import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import barcode.scanner.qrcode.reader.flashlight.SplashActivity;
import billing.BillingConnector;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.banner.OxBannerAdManager;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.openads.OxOpenAdsManager;
import com.adsdk.core.AdMobBannerAd;
import com.adsdk.core.AppContextHolder;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import eb.BeepVibrator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import store.ProductStore;

/**
 * The app's ads through its screens: the splash's app-open ad, the
 * language and result screens' native ads, the main banner's refresh on process start and stop,
 * and what a subscription (given by the test's own call on the billing stand-in) takes away.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdsJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * Units a test may leave loaded; tearDown destroys them in all three managers.
     */
    private static final String[] UNITS = {"QR2018_Open", "QR2018_N_Language", "QR2018_NB_in Result", "QR2018_B_Main"};

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, about 3 s. A timeout is not a failure; the assertions that follow
        // report it.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs whatever the final check let through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The application started the SDK, which read the units from the tests' config (AdConfigAsset). */
    @Before
    public void sdkStarted() throws Exception {
        // Drains the application's own SDK start first, so the wait below sees its outcome.
        BackgroundWork.settle();
        waitUntil(OxAdSdk::isSdkInitialed);
        assertTrue(OxAdSdk.isSdkInitialed());
        // The SDK's holder can still point at an earlier test's application, so it is cleared and
        // given this test's one.
        if (AppContextHolder.application != RuntimeEnvironment.getApplication()) {
            AppContextHolder.application = null;
            AppContextHolder.init(RuntimeEnvironment.getApplication());
        }
        QRScannerApplication.instance.inForeground = true;
        // Remembers whether the process was already started, so tearDown only undoes a start a
        // test made.
        processWasStarted = process().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private boolean processWasStarted;

    private static LifecycleRegistry process() {
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    @After
    public void tearDown() throws Exception {
        for (String unit : UNITS) {
            // Destroyed in every manager whatever kind the unit is, so no loaded ad crosses into
            // the next test.
            OxOpenAdsManager.getInstance().destroyAds(unit, null);
            OxNativeAdManager.getInstance().destroyAds(unit, null);
            OxBannerAdManager.getInstance().destroyAds(unit, null);
        }
        // the process-wide lifecycle goes back to where it was, for the next test's application
        if (!processWasStarted && process().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            // Reset after the stop, so the next test begins with it false.
            BeepVibrator.stopped = false;
        }
        BackgroundWork.settle();
        // Purchases are cleared only after settle, so billing work still running sees the test's
        // list to its end.
        BillingClientImpl.testPurchases = null;
        ProductStore.updatePurchases(new ArrayList<>());
    }

    /**
     * The holder array hands the controller back beside the activity, so the caller can destroy
     * it.
     */
    private static ResultActivity result(ActivityController<ResultActivity>[] holder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("Type", "TEXT");
        intent.putExtra("DisplayContents", "hello");
        intent.putExtra("DBItemID", "-1");
        intent.putExtra("Timestamp", 1000L);
        holder[0] = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        return holder[0].get();
    }

    /** Moves the process to the background and back, as Android does when the app is left and reopened. */
    private static void processStopThenStart(Runnable between) {
        // Started first, so the stop is a real transition even when the process was not yet
        // started.
        process().handleLifecycleEvent(Lifecycle.Event.ON_START);
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        between.run();
        process().handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * Starts the splash with the clock held (its 3 s progress would otherwise end inside setup), moves
     * it a frame at a time while the open ad that it preloads comes in unless subscribed, then runs the
     * progress to its end.
     */
    private static ActivityController<SplashActivity> splashToTheEnd(boolean subscribed) throws InterruptedException {
        // Paused frames hold the progress while the open ad loads.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Up to 150 frames of 17 ms, about 2.5 s of clock. Skipped when subscribed, since no open
        // ad is preloaded then.
        for (int frame = 0; frame < 150 && !subscribed
                && OxOpenAdsManager.getInstance().fetchAdsCount("QR2018_Open") == 0; frame++) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowChoreographer.setPaused(false);
        // 3100 ms covers the 3 s progress with a margin.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        // The splash ends either with the ad dialog up or by finishing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null || controller.get().isFinishing());
        return controller;
    }

    /**
     * The main banner as the splash preloads it, shown by the SDK into the main screen (no screen
     * of the app shows it), to see the refresh switch.
     */
    private static AdMobBannerAd showMainBanner() throws Exception {
        OxBannerAdManager.getInstance().preload(1, "QR2018_B_Main");
        waitUntil(() -> OxBannerAdManager.getInstance().fetchAdsCount("QR2018_B_Main") > 0);
        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        OxBannerAdManager.getInstance().showAd(box, "QR2018_B_Main", "main", null);
        waitUntil(() -> box.getChildCount() > 0);
        // showingAds is a private map of the manager, keyed by unit name.
        Field showing = OxBannerAdManager.class.getDeclaredField("showingAds");
        showing.setAccessible(true);
        return (AdMobBannerAd) ((Map<?, ?>) showing.get(OxBannerAdManager.getInstance())).get("QR2018_B_Main");
    }

    @Test
    public void splashShowsTheOpenAdAtTheEndThenOpensTheNextScreen() throws Exception {
        assertFalse(SubscriptionActivity.hasActiveSubscription());
        // the ready SDK runs the splash's init listener (consent, open ad preload); at the end of the
        // progress the loaded open ad shows before any next screen
        ActivityController<SplashActivity> controller = splashToTheEnd(false);
        SplashActivity splash = controller.get();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull("the placeholder open ad shows at the end of the progress", ad);
        assertTrue(ad.isShowing());
        // Checked while the dialog is up; the next screen only starts after dismissal.
        assertNull("no next screen while the ad shows", shadowOf(splash).getNextStartedActivity());
        ad.dismiss();
        waitUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // the next screen's ads were preloaded on the way out
        waitUntil(() -> OxBannerAdManager.getInstance().fetchAdsCount("QR2018_B_Main") > 0);
        // Exactly one banner: the preload on the way out must not repeat.
        assertEquals(1, OxBannerAdManager.getInstance().fetchAdsCount("QR2018_B_Main"));
        controller.destroy();
    }

    @Test
    public void languageAndResultScreensShowNativeAdsAndHideThemOnLeave() throws Exception {
        ActivityController<LanguageActivity> language = Robolectric.buildActivity(LanguageActivity.class).setup();
        ViewGroup box = language.get().findViewById(R.id.fl_native_ad_container);
        waitUntil(() -> box.getChildCount() > 0);
        assertEquals("Ad", ((TextView) box.findViewById(R.id.ad_headline)).getText().toString());
        View shown = box.getChildAt(0);
        language.destroy();
        // Idling lets work posted by destroy run before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hidden on leave", View.GONE, shown.getVisibility());

        @SuppressWarnings("unchecked")
        ActivityController<ResultActivity>[] holder = new ActivityController[1];
        ResultActivity activity = result(holder);
        ViewGroup container = activity.getAdContainer();
        waitUntil(() -> container.getChildCount() > 0);
        assertEquals("Ad", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
        View resultAd = container.getChildAt(0);
        holder[0].destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hidden on leave", View.GONE, resultAd.getVisibility());
    }

    @Test
    public void mainBannerRefreshStopsWhenTheAppIsLeftAndResumesWhenItReturns() throws Exception {
        ActivityController<CaptureActivity> main = Robolectric.buildActivity(CaptureActivity.class).setup();
        AdMobBannerAd banner = showMainBanner();
        assertNotNull(banner);
        // A one-element array lets the lambda record the state while the process is stopped.
        boolean[] pausedInBackground = {true};
        processStopThenStart(() -> pausedInBackground[0] = !banner.autoRefreshEnabled);
        assertTrue("refresh stops on process stop", pausedInBackground[0]);
        assertTrue("refresh resumes on process start", banner.autoRefreshEnabled);
        main.destroy();
    }

    /** Checks the ad places of the app's screens; expects ads unless subscribed. */
    private void checkAdPlaces(boolean subscribed) throws Exception {
        assertEquals(subscribed, SubscriptionActivity.hasActiveSubscription());
        // splash: consent and the ad start (open ad preload) only without a subscription
        ActivityController<SplashActivity> splash = splashToTheEnd(subscribed);
        Dialog openAd = ShadowDialog.getLatestDialog();
        assertEquals(!subscribed, openAd != null);
        if (openAd != null) {
            openAd.dismiss();
        }
        waitUntil(splash.get()::isFinishing);
        assertTrue("the splash goes on to the next screen", splash.get().isFinishing());
        splash.destroy();

        // result screen: native ad and the "No ads" menu only without a subscription
        @SuppressWarnings("unchecked")
        ActivityController<ResultActivity>[] holder = new ActivityController[1];
        ResultActivity result = result(holder);
        // Subscribed runs skip the wait, since no ad ever arrives.
        waitUntil(() -> subscribed || result.getAdContainer().getChildCount() > 0);
        assertEquals(subscribed ? 0 : 1, result.getAdContainer().getChildCount());
        Menu menu = ((Toolbar) result.findViewById(R.id.toolbar)).getMenu();
        assertEquals(!subscribed, menu.findItem(R.id.menu_no_ads) != null);

        // banner: the process observer stops its refresh only without a subscription
        AdMobBannerAd banner = showMainBanner();
        boolean[] refreshing = {false};
        // Read while the process is stopped; with a subscription the refresh keeps running.
        processStopThenStart(() -> refreshing[0] = banner.autoRefreshEnabled);
        assertEquals(subscribed, refreshing[0]);
        holder[0].destroy();

        // main screen: the history list wraps ads, the settings rows offer upgrade or manage
        ActivityController<CaptureActivity> main = Robolectric.buildActivity(CaptureActivity.class).setup();
        HistoryFragment history = new HistoryFragment();
        SettingsTabFragment settings = new SettingsTabFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, history)
                .add(android.R.id.content, settings).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!subscribed, history.activeAdapter instanceof AdWrapperAdapter);
        assertEquals(subscribed ? View.GONE : View.VISIBLE, settings.upgradeView.getVisibility());
        assertEquals(subscribed ? View.VISIBLE : View.GONE, settings.subscriptionView.getVisibility());
        main.destroy();
    }

    @Test
    public void withTheStandInsOwnAnswersEveryAdPlaceStays() throws Exception {
        checkAdPlaces(false);
    }

    @Test
    public void aSubscriptionTakesAwayEveryAdPlace() throws Exception {
        // the test's own purchase on the billing stand-in: Play owns the yearly plan
        BillingClientImpl.testPurchases = Collections.singletonList(new Purchase(
                "{\"productIds\":[\"sub_year136\"],\"purchaseToken\":\"t\",\"purchaseState\":0,\"acknowledged\":true}", "s"));
        // Connects again so the connector queries purchases and picks up the test's list.
        BillingConnector.instance.connect();
        // Waits for both the ready client and the subscription being seen before any screen is
        // checked.
        waitUntil(() -> BillingManager.INSTANCE.isReady() && SubscriptionActivity.hasActiveSubscription());
        checkAdPlaces(true);
    }
}
