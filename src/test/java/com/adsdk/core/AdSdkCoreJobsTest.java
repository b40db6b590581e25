/*
 * Exercises the ad SDK's start, consent dialogs and event paths under Robolectric, with the
 * default locale set to Germany before every test. Asynchronous results are awaited through pump,
 * which drives the main looper until a condition holds or its rounds run out, and startSdk builds
 * on it to bring the SDK up before the consent flows. The SDK objects used here are reached
 * through static INSTANCE fields and static methods, so state set by one test can still be there
 * in the next, such as an initialised SDK or an LTV total.
 */
package com.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import app.BackgroundWork;

import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.gdpr.GDPRTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad SDK's start, consent and event tracking through the SDK's own classes over the AdMob, AppLovin
 * MAX and UMP stand-ins (the task engine and inventory run under AdSdkFacadeJobsTest's loads).
 * The device is in Germany, so the GDPR consent flows apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkCoreJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    @Before
    public void inGermany() {
        Locale.setDefault(Locale.GERMANY);
    }

    /**
     * Each round idles the main looper and then sleeps 10 ms so background threads can post their
     * results; after 300 rounds (about 3 s of sleep) it returns without failing, leaving the
     * assertions that follow to report a timeout.
     */
    private static void pump(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void startSdk() throws Exception {
        final boolean[] ready = {false};
        OxAdSdk.initialize(RuntimeEnvironment.getApplication(), () -> ready[0] = true);
        // Passes once the listener fired or the initializer already reports itself initialised,
        // and in either case only when the MAX adapter is also ready.
        pump(() -> (ready[0] || SdkInitializer.INSTANCE.isInitialized()) && SdkInitializer.isAdapterReady(Mediation.MAX));
    }

    @Test
    public void startFiresTheReadyListener() throws Exception {
        final boolean[] ready = {false};
        OxAdSdk.initialize(RuntimeEnvironment.getApplication(), () -> ready[0] = true);
        pump(() -> ready[0]);
        assertTrue("ready listener fired", ready[0]);
        assertTrue(SdkInitializer.INSTANCE.isInitialized());
    }

    @Test
    public void consentDialogShowsTheSavedChoice() {
        AdSdkConfig.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Status 0 gives an unchecked box and status 1 a checked one; a new dialog is built after
        // each change so the checkbox reflects the status just saved.
        SdkPrefs.INSTANCE.setGdprStatus(0);
        assertFalse(new ConsentDialog(activity).consentCheckBox.isChecked());
        SdkPrefs.INSTANCE.setGdprStatus(1);
        assertTrue(new ConsentDialog(activity).consentCheckBox.isChecked());
    }

    @Test
    public void umpAndMaxConsentFlows() throws Exception {
        startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Boolean[] subject = {null};
        // The sentinel "none" tells "no callback yet" apart from a null reason, which
        // String.valueOf turns into the text "null".
        final String[] dismissed = {"none"};

        ConsentFacade.INSTANCE.init(activity, GDPRTool.GOOGLE_UMP, "https://example.com/privacy", r -> subject[0] = r);
        pump(() -> subject[0] != null);
        assertEquals(Boolean.TRUE, subject[0]);
        // show must report true, and the dismiss callback arrives later, so the test pumps until
        // the sentinel changes.
        assertTrue(ConsentFacade.INSTANCE.show(activity, false, reason -> dismissed[0] = String.valueOf(reason)));
        pump(() -> !"none".equals(dismissed[0]));
        assertEquals("null", dismissed[0]);

        SdkInitializer.setMediation(Mediation.MAX);
        // MAX may have started under an earlier test outside Germany: it starts again here.
        com.applovin.sdk.AppLovinSdk.getInstance(activity).initializeSdk(null);
        subject[0] = null;
        ConsentFacade.INSTANCE.init(activity, GDPRTool.MAX, "https://example.com/privacy", r -> subject[0] = r);
        pump(() -> subject[0] != null);
        assertEquals(Boolean.TRUE, subject[0]);
        // Removing the saved status leaves no recorded choice before show, and the test then
        // expects the latest dialog to be a ConsentPromptDialog.
        SdkPrefs.INSTANCE.getPrefs().edit().remove("gdpr_status").commit();
        assertTrue(ConsentFacade.INSTANCE.show(activity, false, reason -> dismissed[0] = "max:" + reason));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConsentPromptDialog);
        prompt.findViewById(R.id.oxsdk_consent_privacy_accept).performClick();
        // Runs work the click posted to the main looper before the saved status and dismiss reason
        // are checked; accepting must store status 1 and dismiss with a null reason.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SdkPrefs.INSTANCE.getGdprStatus());
        assertEquals("max:null", dismissed[0]);
    }

    @Test
    public void eventsReachTheCallbackAndLtvAddsUp() {
        AdSdkConfig.INSTANCE.init(RuntimeEnvironment.getApplication());
        final List<String> seen = new ArrayList<>();
        EventBridge.INSTANCE.setCallback((name, params) -> seen.add(name));
        // Ad_Show must reach the callback set just above; passing seen.toString() as the message
        // shows what did arrive if it fails.
        AdSdkEventHelper.logEventIfAllowed("Ad_Show", new Bundle());
        assertTrue(seen.toString(), seen.contains("Ad_Show"));
        // The total is read first because it may already hold amounts from earlier calls, so only
        // the added 1.5 is checked, within 1e-6 for double rounding.
        double before = LtvTracker.getTotalLtv();
        LtvTracker.trackLtv(1.5);
        assertEquals(before + 1.5, LtvTracker.getTotalLtv(), 1e-6);
    }
}
