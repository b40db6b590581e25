/*
 * Exercises the settings tab and the smaller screens it leads to under Robolectric: the upgrade
 * and rate-us rows with their star dialog, the language choice that saves a code, relocalises and
 * restarts the main screen, the feedback, screenshot-feedback, exit, help, about and guide
 * screens, and the manifest entries of the secondary screens. The settings tab is found among
 * CaptureActivity's fragments by type. Tests that change shared state clean up after themselves:
 * the language test restores English and removes the saved code in a finally block, and the
 * main-screen tests destroy their activity. Mail and share actions are checked on the intent
 * wrapped in the started chooser's EXTRA_INTENT.
 */
package barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.BackgroundWork;
import app.common.ExportUtil;
import app.dispatch.SettingsTabFragment;
import app.feedback.RateUsDialogFragment;
import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.AboutActivity;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.ExitActivity;
import barcode.scanner.qrcode.reader.flashlight.FAQActivity;
import barcode.scanner.qrcode.reader.flashlight.FeedbackActivity;
import barcode.scanner.qrcode.reader.flashlight.FeedbackForScreenShotActivity;
import barcode.scanner.qrcode.reader.flashlight.GuideActivity;
import barcode.scanner.qrcode.reader.flashlight.HelpActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ReportBugActivity;
import barcode.scanner.qrcode.reader.flashlight.ScanTipsActivity;
import barcode.scanner.upgrade.UpgradeAppWithinActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab's rows, the rate stars, the language choice and the other screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * Returns the first SettingsTabFragment the main screen has attached, and fails the test with
     * an AssertionError if there is none.
     */
    private static SettingsTabFragment settingsTab(CaptureActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsTabFragment) return (SettingsTabFragment) f;
        }
        throw new AssertionError("no settings tab in the pager");
    }

    @Test
    public void settingsRowsOpenUpgradeAndRateStars() {
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class).setup();
        SettingsTabFragment tab = settingsTab(c.get());
        tab.upgradeView.performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());

        // The rate row records that it was clicked, which hides its dot, and opens the rate-us
        // dialog tagged "rate_us_dialog" as a child of the tab.
        tab.getView().findViewById(R.id.settings_rate_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ExportUtil.getPreferences().getBoolean("pref_has_rate_us_clicked", false));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.settings_rate_us_dot).getVisibility());
        RateUsDialogFragment dialog = (RateUsDialogFragment) tab.getChildFragmentManager().findFragmentByTag("rate_us_dialog");
        // Four stars show the submit button instead of closing the dialog.
        dialog.getBinding().starRating.star4.performClick();
        assertEquals(View.VISIBLE, dialog.getBinding().submitButton.getVisibility());
        dialog.getBinding().starRating.star5.performClick(); // asks for the in-app review and closes
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the dialog is no longer attached to the tab.
        assertNull(tab.getChildFragmentManager().findFragmentByTag("rate_us_dialog"));
        c.destroy();
    }

    @Test
    public void languageChoiceIsSavedRelocalisesAndRelaunches() {
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class).setup();
        try {
            // Opens the language list dialog.
            settingsTab(c.get()).getView().findViewById(R.id.settings_language).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup list = (ViewGroup) dialog.findViewById(android.R.id.content);
            list = (ViewGroup) list.getChildAt(0);
            // Laying the list out at a fixed 800x2000 gives its rows a layout pass before they are
            // searched by text.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 2000);
            View french = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                // Checks each row and its descendants for the French name; a row that matches is
                // kept as the one to click.
                list.getChildAt(i).findViewsWithText(found, "Fran\u00E7ais", View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) french = list.getChildAt(i);
            }
            // If no row matched, french is still null here and the test fails with a
            // NullPointerException.
            french.performClick();
            assertEquals("fr", ExportUtil.getSavedLanguageCode(c.get()));
            assertEquals("fr", ExportUtil.getCurrentLocale(c.get()).getLanguage());
            // The relaunch is started through the application, so it is read from the
            // application's queue.
            Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // FLAG_ACTIVITY_CLEAR_TASK means the new main screen replaces the whole task.
            assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertTrue(!dialog.isShowing());
            CaptureActivity relaunched = Robolectric.buildActivity(CaptureActivity.class, relaunch).setup().get();
            // The relaunched screen's second tab title must now read in French.
            assertEquals("Cr\u00E9er", ((TextView) relaunched.tabLayout.getTabAt(1).getCustomView()
                    .findViewById(R.id.tv_tab_title)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so later tests start in English with no saved
            // language code.
            ExportUtil.setAppLanguage(c.get(), "en", false);
            PreferenceManager.getDefaultSharedPreferences(c.get()).edit().remove("pref_language_code").commit();
            c.destroy();
        }
    }

    @Test
    public void feedbackMailCarriesTheTextAndDeviceInfo() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_issue)).setText("scan fails");
        a.findViewById(R.id.tv_submit).performClick();
        // The submit button starts a chooser, and the mail itself is the intent in its
        // EXTRA_INTENT.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The body is the typed issue followed by a newline.
        assertEquals("scan fails\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The subject ends with the device model and OS release, each after a slash.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("/" + Build.MODEL + "/" + Build.VERSION.RELEASE));
    }

    @Test
    public void exitShowsTodaysCountsAndConfirmReturnsOk() {
        // Stores today's counts with a last time of now, so the screen counts one day of use.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_statistics_scan", 3).putInt("pref_statistics_create", 2)
                .putLong("pref_statistics_last_time", System.currentTimeMillis()).commit();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("1", ((TextView) exit.findViewById(R.id.tv_statistics_days)).getText().toString());
        assertEquals("3", ((TextView) exit.findViewById(R.id.tv_statistics_scan)).getText().toString());
        assertEquals("2", ((TextView) exit.findViewById(R.id.tv_statistics_create)).getText().toString());
        exit.findViewById(R.id.exit_confirm).performClick();
        // Confirming sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void helpLoadsItsLanguagesAssetPageAndAboutSharesTheApp() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // With English in effect, the help page is loaded from the html-en asset folder.
        assertEquals("file:///android_asset/html-en/index.html", shadowOf(help.webView).getLastLoadedUrl());
        // Opening the asset throws if the page is not packaged, so this checks the URL points at a
        // real file.
        help.getAssets().open("html-en/index.html").close();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Toolbar toolbar = about.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.about_share_app, 0);
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the app's own package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + about.getPackageName()));
    }

    @Test
    public void screenshotFeedbackWarnsOnceForAReasonThenMails() {
        FeedbackForScreenShotActivity a = Robolectric.buildActivity(FeedbackForScreenShotActivity.class).setup().get();
        // The first submit with no reason chosen starts nothing.
        a.onClick(a.findViewById(R.id.tv_submit));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A second submit with no reason still mails, through a chooser.
        a.onClick(a.findViewById(R.id.tv_submit));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());

        RadioButton third = a.findViewById(R.id.rb_reason3);
        // The two reasons must have different labels, or the prefix check below could not tell
        // which was chosen.
        assertNotEquals(((RadioButton) a.findViewById(R.id.rb_reason2)).getText(), third.getText());
        third.setChecked(true);
        a.onClick(a.findViewById(R.id.tv_submit));
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail body starts with the checked reason's label and a newline.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(third.getText() + "\n"));
    }

    @Test
    public void everyScreenIsRegisteredAndStartsByItsIntent() {
        Class<?>[] screens = {FAQActivity.class, FeedbackActivity.class, ScanTipsActivity.class, HelpActivity.class,
                GuideActivity.class, AboutActivity.class, ExitActivity.class, UpgradeAppWithinActivity.class,
                ReportBugActivity.class, FeedbackForScreenShotActivity.class};
        for (Class<?> screen : screens) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            // A null resolveActivity means the screen is not declared in the manifest.
            assertNotNull(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        }
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The acknowledge button closes the guide.
        guide.findViewById(R.id.i_know).performClick();
        assertTrue(guide.isFinishing());
    }
}
