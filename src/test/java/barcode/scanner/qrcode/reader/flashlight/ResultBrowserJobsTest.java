/*
 * Feeds decoded codes through the real scan-success job and checks the result screen built for
 * each type: contact, product, Wi-Fi, link, one-time password and several intent-based types, plus
 * the no-ads menu. The scanned helper starts CaptureActivity, adds a ScanFragment, runs a
 * DispatchRunnable on a built Result, and opens ResultActivity with the intent that job started.
 * Tiles in the first function row are clicked by index, and the started intent, unwrapped from a
 * chooser when present, is checked. The last two tests call WebViewActivity's client callbacks,
 * back handling and bottom popup menu directly.
 */
package barcode.scanner.qrcode.reader.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.BackgroundWork;
import app.dispatch.DispatchRunnable;
import app.dispatch.QrFrameAnalyzer;
import app.dispatch.ScanFragment;
import barcode.scanner.google.util.SubscriptionActivity;

/** The result screen per scanned type and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class ResultBrowserJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    @Before
    public void clearFileProviderRoots() throws Exception {
        app.FileProviderRoots.clear();
    }

    /** Runs the scan-success job for a decoded code and opens the result screen with the intent it starts. */
    private ResultActivity scanned(String text, BarcodeFormat format) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Lets the capture screen run its posted startup work, which may start other activities.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every intent already started so the next one read belongs to the scan; the empty
        // body works because each call removes the intent it returns.
        while (shadowOf(capture).getNextStartedActivity() != null) {
            // only the result screen counts
        }
        ScanFragment fragment = new ScanFragment();
        // commitNow attaches the fragment synchronously, so it belongs to the activity before the
        // analyzer uses it.
        capture.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The Result carries only text, format and a timestamp of 1000, with a blank 64x64 bitmap
        // as the frame; run() executes the job on the test thread.
        new DispatchRunnable(new QrFrameAnalyzer(new app.core.TypedHolder(fragment, 0), fragment),
                android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888),
                new Result(text, null, null, format, 1000L), 0).run();
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        // The result screen is built from the intent the job started, as the system would open it.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static View tile(ResultActivity activity, int index) {
        // Tiles are addressed by position in the first row, so the same index means a different
        // action for each result type.
        return ((LinearLayout) activity.findViewById(R.id.linear_function_first_row_layout)).getChildAt(index);
    }

    /** Clicks a tile and returns the intent it started (the chooser's target for a share). */
    private static Intent click(ResultActivity activity, int index) {
        tile(activity, index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("tile " + index + " starts something", next);
        // For a chooser the wrapped EXTRA_INTENT is returned, so share checks can read action,
        // type and stream directly.
        return Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
    }

    private static String clip(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing was copied, this throws and the
        // test fails.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void vCardScanAddsTheContactAndCallLetsTheUserChooseANumber() {
        ResultActivity activity = scanned("BEGIN:VCARD\nVERSION:3.0\nN:Doe;John\nFN:John Doe\nTEL:+15551234\n"
                + "TEL:+15555678\nEMAIL:john@example.com\nEND:VCARD", BarcodeFormat.QR_CODE);
        // The code has two TEL lines: the add-contact intent carries only the first, while the
        // call tile asks through a list which one to dial.
        assertEquals("ADDRESSBOOK", activity.resultType);
        Intent add = click(activity, 0);
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
        assertEquals("John Doe", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+15551234", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("john@example.com", add.getStringExtra(ContactsContract.Intents.Insert.EMAIL));

        tile(activity, 1).performClick();
        android.app.AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, choose.getListView().getAdapter().getCount());
        // Item 1 is the second number, so the dial URI must use +15555678.
        shadowOf(choose).clickOnItem(1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15555678", dial.getDataString());

        Intent mail = click(activity, 2);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // EXTRA_EMAIL holds a string array; its first entry is the address.
        assertEquals("john@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = click(activity, 3);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull("the contact's code image is shared", share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void ean13ScanOffersTheProductSearches() {
        ResultActivity activity = scanned("5901234123457", BarcodeFormat.EAN_13);
        assertEquals("PRODUCT", activity.resultType);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_result_copy).getVisibility());
        String[] urls = {"https://www.google.com/search?q=5901234123457",
                "https://www.amazon.com/gp/search?keywords=5901234123457",
                "https://m.ebay.com/sch/i.html?_nkw=5901234123457"};
        // Tiles 0 to 2 each open the in-app browser with a search URL ending in the scanned code;
        // tile 3 shares the code as plain text.
        for (int i = 0; i < urls.length; i++) {
            Intent search = click(activity, i);
            assertEquals(WebViewActivity.class.getName(), search.getComponent().getClassName());
            assertEquals(urls[i], search.getStringExtra("url"));
        }
        Intent share = click(activity, 3);
        assertEquals("5901234123457", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wifiScanMasksThePasswordAndCopiesIt() {
        ResultActivity activity = scanned("WIFI:S:Home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE);
        assertEquals("WIFI", activity.resultType);
        // The displayed text doubles as the failure message, so a mismatch shows what was on
        // screen.
        assertTrue(activity.contentView.getText().toString(), activity.contentView.getText().toString().contains("Home"));
        // The network name is shown but the password is not, even though tile 1 still copies the
        // password.
        assertFalse(activity.contentView.getText().toString().contains("secret"));
        tile(activity, 1).performClick();
        assertEquals("secret", clip(activity));
        Intent share = click(activity, 2);
        assertNotNull("the network's code image is shared", share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void urlScanSharesTheCodeImageAndCopiesTheLink() {
        ResultActivity activity = scanned("https://example.com/page", BarcodeFormat.QR_CODE);
        // For a link, tile 1 shares an image of the code rather than the text, and tile 2 copies
        // the link itself.
        Intent share = click(activity, 1);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        tile(activity, 2).performClick();
        assertEquals("https://example.com/page", clip(activity));
    }

    @Test
    public void otpauthScanShowsTheLiveCodeAndSharesIt() {
        ResultActivity activity = scanned("otpauth://totp/Example:alice@example.com?secret=JBFHX9CSUMMI2IFV&issuer=Example",
                BarcodeFormat.QR_CODE);
        assertEquals("AUTHENTICATION", activity.resultType);
        // Idling runs the posted code refresh, after which the content must be exactly six digits.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.contentView.getText().toString(), activity.contentView.getText().toString().matches("\\d{6}"));
        assertEquals(Intent.ACTION_SEND, click(activity, 0).getAction());
    }

    @Test
    public void otherTypesFirstTilesStartTheirIntents() {
        // Plain text falls back to a web search in the browser, with the space percent-encoded as
        // %20.
        assertEquals("https://www.google.com/m?hl=en&source=android-unknown&q=plain%20words",
                click(scanned("plain words", BarcodeFormat.QR_CODE), 0).getStringExtra("url"));
        ResultActivity tel = scanned("tel:+15550000", BarcodeFormat.QR_CODE);
        assertEquals("+15550000", click(tel, 0).getStringExtra(ContactsContract.Intents.Insert.PHONE));
        Intent dial = click(tel, 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550000", dial.getDataString());
        // The SMS tile splits the code into an smsto URI with the number and an sms_body extra
        // holding the text after the second colon.
        Intent sms = click(scanned("smsto:+15550001:hi there", BarcodeFormat.QR_CODE), 2);
        assertEquals("smsto:+15550001", sms.getDataString());
        assertEquals("hi there", sms.getStringExtra("sms_body"));
        Intent mail = click(scanned("mailto:bob@example.com?subject=Hi", BarcodeFormat.QR_CODE), 1);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("geo:48.85,2.35", click(scanned("geo:48.85,2.35", BarcodeFormat.QR_CODE), 0).getDataString());
        // A calendar event's first tile builds an insert intent whose title comes from SUMMARY.
        Intent event = click(scanned("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20300101T100000Z\n"
                + "DTEND:20300101T120000Z\nEND:VEVENT", BarcodeFormat.QR_CODE), 0);
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Party", event.getStringExtra("title"));
    }

    @Test
    public void noAdsMenuOpensTheSubscriptionPageForANonSubscriber() {
        ResultActivity activity = scanned("menu text", BarcodeFormat.QR_CODE);
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar menu is set up by posted work, so the looper runs before
        // performIdentifierAction looks for the item.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks the precondition that the user has no subscription, since only then does the menu
        // lead to the subscription page.
        assertFalse(SubscriptionActivity.hasActiveSubscription());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_no_ads, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }

    private WebViewActivity web(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void browserShowsTitleAndProgressAndHandsAppLinksApksAndErrorsOut() {
        WebViewActivity activity = web("https://example.com/");
        // The shadow WebView keeps its own history, so entries are pushed by hand for back
        // navigation to see them.
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/");
        android.webkit.WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // The shadow never loads pages itself, so the test plays the page lifecycle by calling the
        // client callbacks in order.
        client.onPageStarted(activity.webView, "https://example.com/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "Example Domain");
        client.onPageFinished(activity.webView, "https://example.com/");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("Example Domain", activity.titleView.getText().toString());

        // A true return means the activity handled the market link itself by starting an outside
        // intent with it.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=com.example"));
        assertEquals("market://details?id=com.example", shadowOf(activity).getNextStartedActivity().getDataString());
        // An APK download is handed out as an intent whose data is the download URL.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://example.com/app.apk", "", "", "", 1L);
        assertEquals("https://example.com/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // An ordinary web link is loaded in the same WebView instead of being handed out.
        client.shouldOverrideUrlLoading(activity.webView, "https://example.com/next");
        assertEquals("https://example.com/next", shadowOf(activity.webView).getLastLoadedUrl());
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/next");
        // With two history entries, back goes back once inside the WebView and the activity stays
        // open.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // An error for the current URL makes the activity open that URL in an outside browser and
        // finish.
        client.onReceivedError(activity.webView, -2, "offline", "https://example.com/next");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/next", browser.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browserBottomMenuRefreshesSetsTheFontOpensCopiesAndCancels() {
        WebViewActivity activity = web("https://example.com/menu");
        String[] rows = {"refresh", "font", "open", "copy", "cancel"};
        int[] ids = {R.id.linear_refresh, R.id.linear_font_size, R.id.linear_open_browser, R.id.linear_copy, R.id.tv_cancel};
        // Each round reopens the popup because every row, cancel included, is expected to close
        // it.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(R.id.web_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The popup is not reachable from the activity's views, so the newest root view is
            // read through reflection from WindowManagerGlobal's view list.
            java.util.List<View> views = org.robolectric.util.ReflectionHelpers.getField(
                    android.view.WindowManagerGlobal.getInstance(), "mViews");
            View popup = views.get(views.size() - 1);
            assertNotNull(rows[i], popup.findViewById(ids[i]));
            popup.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(rows[i] + " closes the menu", popup.isAttachedToWindow());
        }
        // Across the five rows only refresh reloads, exactly once.
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        android.app.Dialog font = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) font).getListView().performItemClick(null, 0, 0);
        assertEquals(WebSettings.TextSize.LARGEST, activity.webView.getSettings().getTextSize());
        // The open row starts a view intent for the current URL, and the copy row puts that same
        // URL on the clipboard.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/menu", open.getDataString());
        assertEquals("https://example.com/menu", clip(activity));
    }
}
