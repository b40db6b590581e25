/*
 * Exercises the scan-history and created-codes pages of CaptureActivity's view pager, whose
 * indices these tests rely on: 0 scan, 1 create, 2 scan history, 3 created codes. scan() saves a
 * ZXing Result through the activity's historyRepository as a live scan would, rows() counts a
 * table of the HistoryDbHelper database, tab() finds a page fragment by class, and confirm()
 * accepts the latest AlertDialog. The tests cover reloading on resume with newest-first order and
 * notes, opening a row, CSV export through the FileProvider after the storage permission,
 * select-all deletion in both lists, the empty views and footer that move the pager, and native ad
 * rows for a non-subscriber.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import app.BackgroundWork;
import app.FileProviderRoots;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import barcode.scanner.qrcode.reader.flashlight.history.HistoryItem;
import history.HistoryDbHelper;

/** The scan-history and created-codes tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * Runs before every test method, so each test starts from the same FileProviderRoots state.
     */
    @Before
    public void clearFileProviderRoots() throws Exception {
        FileProviderRoots.clear();
    }

    /**
     * Runs every task already queued on the main looper, such as work posted by page changes or
     * clicks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given class; the unchecked cast is backed by the
     * isInstance check, and the AssertionError fails the test when no page matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(CaptureActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /**
     * The timestamp is stored with the row and decides list order; null as the third argument
     * saves the scan without a picture. Returns the new row id.
     */
    private static long scan(CaptureActivity activity, String text, long timestamp) {
        Result r = new Result(text, null, null, BarcodeFormat.QR_CODE, timestamp);
        return activity.historyRepository.saveHistory(r, ui.ResultFactory.parse(activity, r), null);
    }

    /**
     * queryNumEntries runs a COUNT(*) on the table; the database is closed when the block ends.
     */
    private static long rows(CaptureActivity activity, String table) {
        try (android.database.sqlite.SQLiteDatabase db = new HistoryDbHelper(activity).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(db, table);
        }
    }

    /**
     * The cast needs the latest dialog to be an appcompat AlertDialog; idling afterwards lets work
     * posted by the click finish before the caller's assertions.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void scanHistoryReloadsOnResumeNewestFirstWithNoteAndATapOpensTheResult() {
        // The controller is kept so the test can drive pause and resume later.
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        HistoryFragment fragment = tab(activity, HistoryFragment.class);
        // Selecting page 2 loads the list, which starts empty.
        activity.viewPager.setCurrentItem(2, false);
        idle();
        assertEquals(0, fragment.historyItems.size());
        scan(activity, "https://example.com/old", 5L);
        Result words = new Result("plain words", null, null, BarcodeFormat.QR_CODE, 6L);
        // The newer scan (timestamp 6 against 5) gets a picture from encodeQrCode, and its note is
        // saved in the "history" table under its row id.
        long newest = activity.historyRepository.saveHistory(words, ui.ResultFactory.parse(activity, words),
                app.common.ExportUtil.encodeQrCode(activity, "TEXT_TYPE", "plain words"));
        activity.historyRepository.saveNote("history", String.valueOf(newest), "my note");
        // Pausing and resuming makes the fragment reload, so both rows appear without calling
        // loadHistory.
        controller.pause().resume();
        idle();
        assertEquals(2, fragment.historyItems.size());
        assertEquals(View.VISIBLE, fragment.listView.getVisibility());
        // Adapter position 0 is the newest row, the plain-text scan with its note.
        View row = fragment.activeAdapter.getView(0, null, fragment.listView);
        HistoryItem top = (HistoryItem) fragment.historyItems.get(0);
        assertEquals(activity.getString(R.string.result_type_text),
                ((TextView) row.findViewById(R.id.history_title)).getText().toString());
        assertEquals("plain words", ((TextView) row.findViewById(R.id.history_detail)).getText().toString());
        assertEquals("my note", ((TextView) row.findViewById(R.id.history_remark_content)).getText().toString());
        // The older URL scan is at adapter position 2, not 1: the adapter places another row at
        // position 1 while the data list holds only the two scans.
        View older = fragment.activeAdapter.getView(2, null, fragment.listView);
        assertEquals(activity.getString(R.string.result_type_uri),
                ((TextView) older.findViewById(R.id.history_title)).getText().toString());
        // Popping every earlier start leaves only the intent the tap produces.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only the tap's start counts
        }
        // Position 0 taps the newest row; the null view and id 0 are not needed for the click.
        fragment.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("plain words", next.getStringExtra("DisplayContents"));
        assertEquals(String.valueOf(newest), next.getStringExtra("DBItemID"));
        assertTrue(next.getBooleanExtra("isFromHistory", false));
        // Building ResultActivity from that intent must show the row's stored picture, so the
        // saved bitmap reaches the result screen.
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertNotNull("the row's picture is shown", ((android.widget.ImageView) shown.findViewById(R.id.iv_code)).getDrawable());
        controller.pause().stop().destroy();
    }

    @Test
    public void rowCsvAsksForStorageThenSharesTheFileThroughTheFileProvider() throws Exception {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        HistoryFragment fragment = tab(activity, HistoryFragment.class);
        // The comma inside "csv, me" forces the exported field to be quoted.
        scan(activity, "csv, me", 5L);
        // loadHistory is called directly, so the row is listed without switching pages.
        fragment.loadHistory();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only the export's start counts
        }
        View row = fragment.activeAdapter.getView(0, null, fragment.listView);
        row.findViewById(R.id.history_func_csv).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // Robolectric records a runtime permission request as a started intent with this action,
        // which is why it is the first start.
        assertEquals("the storage permission is asked first", "android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        String[] perms = app.common.StoragePermissions.PERMISSIONS;
        // The permissions are granted on the application before the callback, so checks made
        // inside it see them granted.
        shadowOf(activity.getApplication()).grantPermissions(perms);
        // The callback gets request code 101 and 0, PERMISSION_GRANTED, for both permissions.
        fragment.onRequestPermissionsResult(101, perms, new int[]{0, 0});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the shared file comes as
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        // files-path "share" maps the URI onto files/share/<name> (read directly: closing a provider
        // stream needs JVM module access this runner lacks).
        assertEquals("share", uri.getPathSegments().get(0));
        // The file name is the URI's last segment inside files/share.
        String csv = new String(java.nio.file.Files.readAllBytes(new java.io.File(
                new java.io.File(activity.getFilesDir(), "share"), uri.getLastPathSegment()).toPath()));
        // Expected is a comma, the quoted value with a tab inside the quotes, then another comma,
        // so the value's own comma does not split the field.
        assertTrue("a comma stays inside its quoted field: " + csv, csv.contains(",\"csv, me\t\","));
        controller.pause().stop().destroy();
    }

    @Test
    public void longPressSelectAllDeletesEveryScanRowButNotTheAdRows() {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        HistoryFragment fragment = tab(activity, HistoryFragment.class);
        scan(activity, "one", 5L);
        scan(activity, "two", 6L);
        scan(activity, "three", 7L);
        fragment.loadHistory();
        // Checking row 0 through the ListView must start the action mode that a long press starts.
        fragment.listView.setItemChecked(0, true);
        assertNotNull("a long press starts the selection", fragment.actionMode);
        fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.action_select_all));
        // Select all picks only the three scan rows, so ad rows in the adapter are not counted.
        assertEquals(3, fragment.itemsToDelete.size());
        fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.action_delete));
        confirm();
        // After confirming, the history table is empty, the in-memory list is cleared and the
        // empty view shows.
        assertEquals(0, rows(activity, "history"));
        assertEquals(0, fragment.historyItems.size());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void createdCodesSelectAllDeletesThemAll() {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        for (int i = 0; i < 2; i++) {
            // Rows go straight into history_create with timestamps 10 and 11; each insert opens
            // and closes its own database.
            ContentValues values = new ContentValues();
            values.put("text", "made " + i);
            values.put("timestamp", 10L + i);
            values.put("type", "TEXT_TYPE");
            values.put("input_content", "made " + i);
            try (android.database.sqlite.SQLiteDatabase db = new HistoryDbHelper(activity).getWritableDatabase()) {
                db.insert("history_create", null, values);
            }
        }
        // Switching to page 3 after the inserts makes the fragment load both rows.
        activity.viewPager.setCurrentItem(3, false);
        idle();
        CreatorHistoryFragment fragment = tab(activity, CreatorHistoryFragment.class);
        assertEquals(2, fragment.historyItems.size());
        fragment.listView.setItemChecked(0, true);
        assertNotNull(fragment.actionMode);
        fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.action_select_all));
        // Created codes track selection by row id in selectedIds, one entry per row.
        assertEquals(2, fragment.selectedIds.size());
        fragment.onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.action_delete));
        confirm();
        assertEquals(0, rows(activity, "history_create"));
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void emptyListsAndTheClickToScanFooterMoveTheMainPager() {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        HistoryFragment history = tab(activity, HistoryFragment.class);
        CreatorHistoryFragment created = tab(activity, CreatorHistoryFragment.class);
        activity.viewPager.setCurrentItem(3, false);
        idle();
        // With no created codes the empty view shows, and tapping it moves the pager to the create
        // page.
        assertEquals(View.VISIBLE, created.emptyView.getVisibility());
        created.emptyView.performClick();
        assertEquals("to the create page", 1, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(2, false);
        idle();
        // The empty scan history's view moves the pager to the scan page instead.
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
        history.emptyView.performClick();
        assertEquals("to the scan page", 0, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(2, false);
        // getAdapter returns the adapter that includes the footer, which sits after every item, so
        // position getCount() - 1 is the click-to-scan footer.
        ListAdapter withFooter = history.listView.getAdapter();
        withFooter.getView(withFooter.getCount() - 1, null, history.listView).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        controller.pause().stop().destroy();
    }

    @Test
    public void nonSubscriberSeesNativeAdRowsAtOneFiveAndNine() throws Exception {
        // The pending ad queue is static and shared between tests, so it is emptied before and
        // after this one.
        adqueue.PendingItemQueue.pendingItems.clear();
        ActivityController<CaptureActivity> controller = null;
        try {
            // Waits up to 100 rounds of idling plus 10 ms, about one second, for the ad SDK to
            // report it is initialised before the activity is built.
            for (int i = 0; i < 100 && !com.adsdk.android.ads.OxAdSdk.isSdkInitialed(); i++) {
                idle();
                Thread.sleep(10);
            }
            controller = Robolectric.buildActivity(CaptureActivity.class).setup();
            CaptureActivity activity = controller.get();
            // Seven scans with timestamps 10 to 16.
            for (int i = 0; i < 7; i++) {
                scan(activity, "code " + i, 10L + i);
            }
            HistoryFragment fragment = tab(activity, HistoryFragment.class);
            activity.viewPager.setCurrentItem(2, false);
            idle();
            ads.nativelist.AdWrapperAdapter list = fragment.adWrapper;
            // For a non-subscriber the list's active adapter must be the ad wrapper itself.
            assertTrue(fragment.activeAdapter == list);
            // Seven scan rows plus ad rows at 1, 5 and 9 make 10: scans fill positions 0, 2 to 4
            // and 6 to 8.
            assertEquals(10, list.getCount());
            for (int row = 0; row < 10; row++) {
                boolean ad = row == 1 || row == 5 || row == 9;
                assertEquals("row " + row, ad, list.getItem(row) instanceof adlist.AdListItem);
            }
            // Robolectric's window is not in touch mode, so the focusable footer takes the first focus and
            // the list scrolls to it: back to the top, as the user sees the list on a phone.
            fragment.listView.setSelection(0);
            View first = null;
            // Polls up to 200 rounds, each advancing the looper 50 ms and sleeping 10 ms, until
            // the child at index 1 has its ad headline; after setSelection(0), child index 1 is
            // adapter row 1.
            for (int i = 0; i < 200 && (first == null || first.findViewById(R.id.ad_headline) == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(10);
                first = fragment.listView.getChildAt(1);
            }
            assertNotNull("row 1 shows the native ad", first.findViewById(R.id.ad_headline));
            // shownPositions must record that the ad at row 1 was displayed.
            assertTrue(list.shownPositions.contains(1));
        } finally {
            // Resetting the static queue and its load callback in finally keeps them out of later
            // tests even when an assertion fails.
            adqueue.PendingItemQueue.pendingItems.clear();
            adqueue.PendingItemQueue.adLoadCallback = null;
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }
}
