/*
 * Walks the app's start path under Robolectric: the application object, the splash screen, the
 * first-run language screen, the main capture screen with its tabs, the in-app browser, and a push
 * message handed to MessageHandler. Each test checks the next started intent, a finishing flag or
 * stored preferences. Several tests rely on process-wide state such as
 * QRScannerApplication.instance and the preferences written when the application starts.
 */
package barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import app.BackgroundWork;

import org.robolectric.RuntimeEnvironment;

import barcode.scanner.activity.LanguageActivity;
import barcode.scanner.activity.PushWindowActivity;
import barcode.scanner.entity.PushData;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.SplashActivity;
import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;

import com.google.firebase.messaging.RemoteMessage;

import handler.MessageHandler;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Start (application, splash, first-run language, main screen), the browser and push. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    @Test
    public void applicationStartMarksAFreshInstall() {
        // Robolectric creates the application before the test runs, so its startup has already
        // written the preferences checked below.
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, QRScannerApplication.instance);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_key_is_new_user_from_157", false));
        // -1 is only the default passed to getInt; any other value shows that a version code was
        // stored.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getInt("VersionChecker_current_version_code", -1) != -1);
    }

    @Test
    public void splashProgressRunsAndANewUserGoesToLanguageChoice() {
        org.robolectric.android.controller.ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Advances main-looper time by 1500 ms so the splash progress updates get to run and raise
        // the drawable level.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.progressDrawable.getLevel() > 0);
        // The manifest's ProcessLifecycleOwnerInitializer provider is created lazily under Robolectric
        // (robolectric#8461), so the process ON_START that sets inForeground is not seen here.
        QRScannerApplication.instance.inForeground = true;
        // Called directly instead of waiting for the splash delay; with the new-user flag set at
        // startup, the next screen is expected to be language choice.
        splash.navigateToNextScreen();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Android destroys the finished splash, which unregisters it from the process-wide EventBus.
        controller.destroy();
    }

    @Test
    public void languageDoneOpensTheMainScreen() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.ivDone).performClick();
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(language.isFinishing());
    }

    @Test
    public void mainScreenTabsSwitchPages() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertNotNull(capture.historyRepository);
        // At least four pages are required so the index 2 used below exists.
        assertTrue(capture.viewPager.getAdapter().getCount() >= 4);
        // Each custom tab view carries its position as its tag; the click is expected to select
        // that page once the looper has run the pending change.
        View tab = capture.tabLayout.getTabAt(2).getCustomView();
        assertEquals(2, tab.getTag());
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, capture.viewPager.getCurrentItem());
    }

    @Test
    public void webViewLoadsTheUrlExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://example.com/");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The shadow WebView records loads instead of fetching, so the last loaded URL shows what
        // the activity passed on from the extra.
        assertEquals("https://example.com/", shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.web_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pushForAnotherAppOpensThePushWindow() {
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        // A package other than this app's own is the case the test name ties to opening the push
        // window.
        data.put(PushData.KEY_PACKAGE_NAME, "com.example.other");
        data.put(PushData.KEY_UPDATE_LINK, "market://details?id=com.example.other");
        data.put(PushData.KEY_TITLE, "Try it");
        // handleMessage is called directly with a hand-built Message, so no looper is needed; what
        // is 0 and obj carries a RemoteMessage built from the data map.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = new RemoteMessage(data, null);
        // The application is passed as both constructor arguments, and the started activity is
        // read from the application's shadow.
        new MessageHandler(app, app).handleMessage(msg);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PushWindowActivity.class.getName(), next.getComponent().getClassName());
    }
}
