/*
 * Drives the scanner app's main flows under Robolectric: a live camera scan fed from a picture
 * file, the camera permission prompt, the torch and the low-light hint, decoding still pictures,
 * the result screen's tiles and note, and the scan and created-code history lists. Barcodes are
 * made with zxing's MultiFormatWriter. pixels() turns them into ARGB pixels, and png() writes them
 * to a file where one is needed. Nothing runs the main looper by itself, so tests idle it and poll
 * with short sleeps until an activity start, a view change or a stored row appears. The camera
 * tests point a system property at the picture file before the activity starts, and the @After
 * step clears it. Queued activity starts are drained first where only later starts should count.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.BackgroundWork;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;

/** Live scan, permission and torch; scanning a picture; the result screen; history. */
@RunWith(RobolectricTestRunner.class)
public class DispatchJobsTest {
    /**
     * A JUnit rule, so it wraps every test method in this class.
     */
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * Maps the matrix row by row, black for a set module and white otherwise, both fully opaque.
     * For a 600-wide matrix, the module at x=3, y=2 lands at index 2*600+3 = 1203. The layout
     * matches both Bitmap.createBitmap and BufferedImage.setRGB.
     */
    private static int[] pixels(BitMatrix m) {
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                px[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return px;
    }

    /**
     * Any encoding error propagates and fails the calling test.
     */
    private static BitMatrix encode(String text, BarcodeFormat format, int w, int h) throws Exception {
        return new MultiFormatWriter().encode(text, format, w, h);
    }

    private static File png(BitMatrix m) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        // A start of 0 and a scansize of the matrix width match the row-major layout that pixels()
        // produces.
        img.setRGB(0, 0, m.getWidth(), m.getHeight(), pixels(m), 0, m.getWidth());
        // A fresh temp file per call, so two tests never share a picture.
        File f = File.createTempFile("code", ".png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    /**
     * Runs before each test, so FileProviderRoots starts each test from a cleared state.
     */
    @org.junit.Before
    public void clearFileProviderRoots() throws Exception {
        app.FileProviderRoots.clear();
    }

    @After
    public void clearCamera() throws Exception {
        // Without this, the next test's camera would still find the previous test's picture path
        // in the system property.
        System.clearProperty(ProcessCameraProvider.IMAGE_PROPERTY);
        // Releases the camera use cases bound during the test, so the next activity binds from
        // scratch.
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().unbindAll();
    }

    /**
     * Attaches a new ScanFragment to an already set-up CaptureActivity and returns it once its
     * view exists.
     */
    private ScanFragment scanTab(ActivityController<CaptureActivity> controller) {
        CaptureActivity activity = controller.get();
        // Lets posted startup work finish before the queue of started activities is drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every start made while the activity came up, so the next getNextStartedActivity
        // returns only a start caused by the scan.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only the activities started by the scan count
        }
        ScanFragment fragment = new ScanFragment();
        // commitNow runs the transaction synchronously, so the fragment's views and camera state
        // can be read as soon as this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds in total, idling the main looper
     * each time so posted results get delivered. Returns the first started intent, or null on
     * timeout.
     */
    private Intent waitForStarted(android.app.Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void liveScanOfALevelEan13OpensTheResultAndSavesHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before setup, so the fragment starts the camera directly and
        // never shows the permission layout.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // An EAN-13 barcode at 600x300 is the only picture the camera sees, so every frame holds
        // the same code.
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY,
                png(encode("4006381333931", BarcodeFormat.EAN_13, 600, 300)).getPath());
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        ScanFragment fragment = scanTab(controller);
        assertNotNull(fragment.camera);
        assertEquals(View.GONE, fragment.permissionLayout.getVisibility());
        Intent result = waitForStarted(controller.get());
        assertNotNull("a decoded frame opens the result screen", result);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is told the parsed type of the content; these 13 digits are expected
        // to parse as a product code.
        assertEquals("PRODUCT", result.getStringExtra("Type"));
        assertEquals("4006381333931", result.getStringExtra("DisplayContents"));
        // A saved scan carries its history row id, so it must not be "-1", the value the result()
        // helper passes for an unsaved scan.
        assertFalse("-1".equals(result.getStringExtra("DBItemID")));
        // Once the decoded frame has been handed to the result screen, the fragment must no longer
        // be waiting on it.
        assertFalse(fragment.pending);
        // Opens the screen from the very intent the scan produced, so the picture it shows must
        // come from the data that scan attached.
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        android.graphics.drawable.Drawable picture = ((android.widget.ImageView) shown.findViewById(R.id.iv_code)).getDrawable();
        assertNotNull("the scan's picture is shown", picture);
        assertTrue(picture.getIntrinsicWidth() > 0);
    }

    @Test
    public void withoutCameraPermissionTheLayoutShowsAndGrantingStartsTheCamera() {
        // No permission is granted in this test, so the camera stays off and the prompt layout is
        // visible.
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        ScanFragment fragment = scanTab(controller);
        assertEquals(View.VISIBLE, fragment.permissionLayout.getVisibility());
        assertNull(fragment.camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Grants first, then delivers the permission result, as after the system dialog returns.
        new CameraPermissionHandler(fragment, true).onResult();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.camera);
        assertEquals(View.GONE, fragment.permissionLayout.getVisibility());
        // Starting the camera after the grant also leaves the fragment's dialog flag set.
        assertTrue(fragment.dialogShowing);
    }

    @Test
    public void torchButtonTurnsTheFlashOnAndDarkFramesShowTheHint() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // A new BufferedImage starts with every pixel zero, so this 64x64 picture is all black.
        java.awt.image.BufferedImage black = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        File dark = File.createTempFile("dark", ".png");
        javax.imageio.ImageIO.write(black, "png", dark);
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY, dark.getPath());
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        ScanFragment fragment = scanTab(controller);
        // Waits up to 60 polls of 50 ms, about 3 seconds, for dark frames to bring up the
        // low-light hint.
        for (int i = 0; i < 60 && fragment.lowLightView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.lowLightView.getVisibility());
        // The flash state is read only after idling, since the click's effect can be posted to the
        // main looper.
        fragment.flashButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.flashOn);
    }

    @Test
    public void aPictureDecodesQrAndEan13AndABlankOneGivesNothing() throws Exception {
        BitMatrix qr = encode("hello picture", BarcodeFormat.QR_CODE, 300, 300);
        // Uses the requested 300x300 size for the bitmap, so the matrix must come back at exactly
        // that size.
        Bitmap qrBitmap = Bitmap.createBitmap(pixels(qr), 300, 300, Bitmap.Config.ARGB_8888);
        // Decodes straight from an in-memory bitmap without starting CropImageActivity.
        Result qrResult = CropImageActivity.decodeBitmap(null, qrBitmap);
        assertNotNull(qrResult);
        assertEquals("hello picture", qrResult.getText());

        BitMatrix ean = encode("5901234123457", BarcodeFormat.EAN_13, 400, 200);
        Bitmap eanBitmap = Bitmap.createBitmap(pixels(ean), 400, 200, Bitmap.Config.ARGB_8888);
        Result eanResult = CropImageActivity.decodeBitmap(null, eanBitmap);
        assertNotNull(eanResult);
        assertEquals("5901234123457", eanResult.getText());

        int[] white = new int[200 * 200];
        java.util.Arrays.fill(white, 0xFFFFFFFF);
        // A plain white 200x200 bitmap holds no code, so decoding must give null rather than
        // throw.
        assertNull(CropImageActivity.decodeBitmap(null, Bitmap.createBitmap(white, 200, 200, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Builds a ResultActivity for the given type and text, as if opened from an unsaved scan: the
     * row id is "-1" and the timestamp is fixed at 1000.
     */
    private ResultActivity result(String type, String contents) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("DisplayContents", contents);
        intent.putExtra("DBItemID", "-1");
        intent.putExtra("Timestamp", 1000L);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void resultScreenShowsTilesAndAUrlTileOpensTheBrowser() {
        ResultActivity activity = result("URI", "https://example.com");
        LinearLayout row = activity.findViewById(R.id.linear_function_first_row_layout);
        // A URL result shows four tiles in its first row.
        assertEquals(4, row.getChildCount());
        assertEquals("https://example.com", activity.contentView.getText().toString());
        // The first tile of a URL result opens the in-app browser with the same URL.
        row.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com", next.getStringExtra("url"));
    }

    @Test
    public void authenticationResultShowsALiveSixDigitCode() {
        // The preference is written before the screen is built, so copying happens during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preferences_auto_copy_to_clipboard", true).commit();
        ResultActivity activity = result("AUTHENTICATION", "JBSWY3DPEHPK3PXP");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must already hold a six-digit code, not the secret text that was passed
        // in.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.matches("\\d{6}"));
        // After idling, the content view shows a six-digit code in place of the secret too.
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = activity.contentView;
        assertTrue(content.getText().toString(), content.getText().toString().matches("\\d{6}"));
    }

    @Test
    public void wifiResultConnectTileAddsTheNetwork() {
        // A WIFI payload with name, security type and password fields.
        ResultActivity activity = result("WIFI", "S:Home\nT:WPA\nP:secret");
        LinearLayout row = activity.findViewById(R.id.linear_function_first_row_layout);
        row.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager)
                activity.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        // Polls up to 40 times, about 2 seconds, because the network is added off the main thread.
        for (int i = 0; i < 40 && wifi.getConfiguredNetworks().isEmpty(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(wifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void scanHistoryListsARowAndTheTrashDeletesThatRow() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Timestamps 5 and 6 make the second scan the newer one.
        Result first = new Result("first code", null, null, BarcodeFormat.QR_CODE, 5L);
        Result second = new Result("second code", null, null, BarcodeFormat.QR_CODE, 6L);
        activity.historyRepository.saveHistory(first, ui.ResultFactory.parse(activity, first), null);
        long secondId = activity.historyRepository.saveHistory(second, ui.ResultFactory.parse(activity, second), null);
        HistoryFragment fragment = new HistoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Loaded explicitly, so the list holds exactly the two rows saved above.
        fragment.loadHistory();
        assertEquals(2, fragment.historyItems.size());
        barcode.scanner.qrcode.reader.flashlight.history.HistoryItem newest =
                (barcode.scanner.qrcode.reader.flashlight.history.HistoryItem) fragment.historyItems.get(0);
        // The list is newest first, so index 0 is the second scan's row, matched by the id
        // saveHistory returned.
        assertEquals(String.valueOf(secondId), newest.getId());
        // Confirms deleting the item at position 0, as a tap on the dialog's button would.
        new DeleteConfirmListener(new HistoryButtonListener(fragment.historyAdapter, newest, 0), 4)
                .onClick(new android.app.AlertDialog.Builder(activity).create(), 0);
        // Only the selected row is removed; the older scan stays.
        assertEquals(1, fragment.historyItems.size());
        assertEquals("first code", ((barcode.scanner.qrcode.reader.flashlight.history.HistoryItem)
                fragment.historyItems.get(0)).getResult().getText());
    }

    @Test
    public void aQrPicturePickedOnTheScanTabReachesTheResultScreenWithItsTextAndPicture() throws Exception {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        ScanFragment fragment = scanTab(controller);
        // The picture button on the scan tab starts the crop screen.
        fragment.requireView().findViewById(R.id.scan_image).performClick();
        Intent crop = shadowOf(controller.get()).getNextStartedActivity();
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // On setup, the crop screen asks for a picture with ACTION_PICK.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = png(encode("picked code", BarcodeFormat.QR_CODE, 400, 400));
        // Answers the pick with a file URI for a 400x400 QR picture, as the picker would.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        // The overlay gets one draw pass on a small canvas before OK is pressed.
        activity.overlayView.draw(new android.graphics.Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.ok).performClick();
        // Decoding after OK runs in the background, so the start of the result screen is polled
        // for.
        Intent next = waitForStarted(activity);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("picked code", next.getStringExtra("DisplayContents"));
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals("picked code", shown.contentView.getText().toString());
        assertNotNull("the picture is shown", ((android.widget.ImageView) shown.findViewById(R.id.iv_code)).getDrawable());
    }

    @Test
    public void resultNoteIsSavedToTheHistoryRowAndShown() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Result scan = new Result("note me", null, null, BarcodeFormat.QR_CODE, 7L);
        // A real history row is saved first, so the note has a row to be stored in.
        long id = capture.historyRepository.saveHistory(scan, ui.ResultFactory.parse(capture, scan), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("Type", "TEXT");
        intent.putExtra("DisplayContents", "note me");
        // Passing the saved row's id ties the note to that row.
        intent.putExtra("DBItemID", String.valueOf(id));
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_remark).performClick();
        // The note dialog is the latest alert dialog shown.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_alert_content)).setText("my note");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("my note", activity.remarkView.getText().toString());
        // The note must be stored in the history table under the same id, not only shown on
        // screen.
        assertEquals("my note", capture.historyRepository.getValue("history", String.valueOf(id)));
    }

    @Test
    public void createdCodeRowOpensItsResultAndDeletesWithTheDialog() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("text", "made code");
        values.put("timestamp", 10L);
        values.put("type", "TEXT_TYPE");
        values.put("input_content", "made code");
        // Inserts a created-code row straight into the history_create table, skipping the creator
        // screen.
        long id = new history.HistoryDbHelper(activity).getWritableDatabase().insert("history_create", null, values);
        CreatorHistoryFragment fragment = new CreatorHistoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.loadHistory();
        assertEquals(1, fragment.historyItems.size());
        // Drains the main screen's own starts, so the next start read is the one from the item
        // click.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the main screen's own starts
        }
        // A click on position 0 opens the created-code result screen.
        fragment.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity.class.getName(),
                next.getComponent().getClassName());
        // This screen receives the row id under the key "DBItemId".
        assertEquals(String.valueOf(id), next.getStringExtra("DBItemId"));
        // The click listener for the row at position 0 asks for confirmation in a dialog before
        // deleting.
        new CropClickListener(0, fragment.adapter, fragment.historyItems.get(0)).onClick(null);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes the only row from the fragment's list.
        assertEquals(0, fragment.historyItems.size());
    }
}
