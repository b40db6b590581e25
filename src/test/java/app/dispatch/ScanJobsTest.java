/*
 * Drives the live scan page, ScanFragment, and the picture crop screen, CropImageActivity.
 * scanTab() builds CaptureActivity, discards what it started, and adds a fresh ScanFragment over
 * android.R.id.content, so each test sees only that fragment's starts. answerPermission() replies
 * to the last permission request with one result for every permission, touch() builds
 * multi-pointer MotionEvents, and pinch() spreads two fingers over a view. ExportUtil's
 * rateDialogShown and noticeShown are static flags that tests set; tearDown resets them together
 * with the camera image property and the bound camera use cases.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.BackgroundWork;
import app.common.ExportUtil;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import barcode.scanner.qrcode.reader.flashlight.ScanTipsActivity;

/** Live scan: refusal, focus/zoom/help, rate then notice prompts, scan hold; picture scan: pan/zoom/rotate, mail, cancel. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * Set by scanTab() and used by the helpers and assertions that need the host activity.
     */
    private CaptureActivity activity;

    /**
     * JUnit calls this before each test method.
     */
    @org.junit.Before
    public void clearFileProviderRoots() throws Exception {
        app.FileProviderRoots.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the picture path one test sets and unbinds every camera use case, so the next
        // test binds its camera afresh.
        System.clearProperty(ProcessCameraProvider.IMAGE_PROPERTY);
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().unbindAll();
        // Both flags are static, so without this reset a prompt state would carry into the next
        // test.
        ExportUtil.rateDialogShown = false;
        ExportUtil.noticeShown = false;
    }

    private ScanFragment scanTab() {
        activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the scan tab starts counts
        }
        ScanFragment fragment = new ScanFragment();
        // commitNow attaches the fragment synchronously, so its view exists when this method
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Every requested permission gets the same result, so one call denies or grants the whole
     * request.
     */
    private void answerPermission(Activity host, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // The reply uses the request code the host asked with; idling then runs the work the
        // callback posts.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * xy holds one x, y pair per pointer, so n = length / 2: touch(ACTION_MOVE, 80, 200, 320, 200)
     * makes two pointers at (80, 200) and (320, 200) with ids 0 and 1.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both now; the remaining arguments give no meta or button
        // state, precision 1, device 0, and no edge flags, source or flags.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** A two-finger spread from 200 px apart to 240 (the detector starts) and on to 480, then both lift. */
    private static void pinch(View view) {
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, so the
        // second finger is the one going down and up.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        view.dispatchTouchEvent(touch(second, 100, 200, 300, 200));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 200, 320, 200));
        // The final span of 480 is twice the 240 at which the detector starts and 2.4 times the
        // starting 200, the factors the scan and crop tests expect.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 200, 480, 200));
        view.dispatchTouchEvent(touch(secondUp, 0, 200, 480, 200));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 200));
    }

    @Test
    public void refusingTheCameraKeepsThePermissionLayout() {
        ScanFragment fragment = scanTab();
        // The camera button first shows an explanation dialog; only its positive button leads to
        // the system permission request, which is then denied.
        fragment.requireView().findViewById(R.id.scan_camera_button).performClick();
        androidx.appcompat.app.AlertDialog explain = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        explain.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, fragment.permissionLayout.getVisibility());
        assertNull(fragment.camera);
        assertFalse(fragment.flashButton.isEnabled());
    }

    @Test
    public void tapFocusesPinchZoomsAndHelpOpensTheTips() throws Exception {
        // Granting the camera before the tab is built lets the fragment bind a camera right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ScanFragment fragment = scanTab();
        assertNotNull(fragment.camera);
        // A down and up at the same point count as a tap on the preview.
        fragment.previewView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 60));
        fragment.previewView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 60));
        // lastFocus is a private field of the camera object, read through reflection to get the
        // FocusMeteringAction the tap started.
        java.lang.reflect.Field lastFocus = fragment.camera.getClass().getDeclaredField("lastFocus");
        lastFocus.setAccessible(true);
        FocusMeteringAction focus = (FocusMeteringAction) lastFocus.get(fragment.camera);
        assertNotNull("a tap starts focus and metering", focus);
        assertEquals(5000L, focus.getAutoCancelDurationInMillis());

        pinch(fragment.previewView);
        shadowOf(Looper.getMainLooper()).idle();
        // The zoom value follows the pinch's span ratio: 480 / 240 = 2.
        assertEquals(2f, fragment.scanValue.getValue(), 0.01f);

        fragment.requireView().findViewById(R.id.scan_help).performClick();
        Intent tips = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanTipsActivity.class.getName(), tips.getComponent().getClassName());
    }

    @Test
    public void rateThenNoticePromptsAfterScansOneThreeSixAndTheRefusalFlagOpensSettings() {
        ScanFragment fragment = scanTab();
        List<Integer> prompted = new ArrayList<>();
        for (int scan = 1; scan <= 7; scan++) {
            Intent result = new Intent(activity, ResultActivity.class);
            // Each round launches ResultActivity through the fragment's launcher and answers it
            // with result code 111 and no data, as a returning scan result would.
            fragment.resultLauncher.launch(result);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 111, null);
            shadowOf(Looper.getMainLooper()).idle();
            // The rate dialog is a child fragment tagged rate_us_dialog.
            DialogFragment rate = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("rate_us_dialog");
            if (rate != null) {
                prompted.add(scan);
                assertTrue(ExportUtil.rateDialogShown);
                rate.dismiss();
                shadowOf(Looper.getMainLooper()).idle();
                // Running pending transactions removes the dismissed dialog at once, so the next
                // round's lookup cannot find it again.
                fragment.getChildFragmentManager().executePendingTransactions();
            }
        }
        // Prompts come after scans 1, 3 and 6 only, none after 2, 4, 5 or 7, and the flag is false
        // again once the last one is dismissed.
        assertEquals(Arrays.asList(1, 3, 6), prompted);
        assertFalse(ExportUtil.rateDialogShown);

        // The rate dismissal asked for notifications; refusing for good sets the flag ...
        assertTrue(ExportUtil.noticeShown);
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        // The notice dialog's enable button must request POST_NOTIFICATIONS.
        notice.findViewById(R.id.enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        // Denying it stores pref_should_open_notice_setting as true.
        assertEquals(Boolean.TRUE, prefs.PreferenceUtil.get(activity, "pref_should_open_notice_setting", Boolean.FALSE));
        // ... and the next prompt opens the app's settings page instead.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop earlier starts
        }
        // A kind 1 ScanFragmentListener is dismissed directly to trigger the next prompt without
        // another round of scans.
        new ScanFragmentListener(fragment, 1).onDismiss();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent points at this app through a package: URI.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
    }

    /**
     * ZXing's 400 x 400 BitMatrix is drawn into an AWT image, black for set modules and white
     * otherwise, and written as a temporary PNG.
     */
    private static File qrPng(String text) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("scan", ".png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void aScanIsHeldWhileTheRateDialogIsUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // The system property points the camera at a PNG holding "held code".
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY, qrPng("held code").getPath());
        // The flag is set before the tab is built, as if the rate dialog were already up when the
        // code is seen.
        ExportUtil.rateDialogShown = true;
        ScanFragment fragment = scanTab();
        // After 600 ms the fragment must hold the read code, pending true, and must not have
        // started anything.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(fragment.pending);
        // Clearing the flag releases the held scan; the loop then polls up to 100 times 50 ms,
        // about five seconds, for the result screen.
        ExportUtil.rateDialogShown = false;
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals("held code", started.getStringExtra("DisplayContents"));
    }

    @Test
    public void cropScreenPansZoomsRotatesMailsAnUnreadablePictureAndCancelReturns() throws Exception {
        // A 600 x 600 all-white PNG holds no code, so decoding the crop fails.
        java.awt.image.BufferedImage white = new java.awt.image.BufferedImage(600, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = white.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 600, 600);
        File blank = File.createTempFile("blank", ".png");
        javax.imageio.ImageIO.write(white, "png", blank);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).setData(Uri.fromFile(blank));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, pick).setup().get();
        assertNotNull(crop.originalBitmap);

        float[] before = new float[9];
        crop.imageView.getImageMatrix().getValues(before);
        // A drag from (100, 100) to (130, 150) must move the image matrix translation by 30 and
        // 50.
        crop.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        crop.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 150));
        crop.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 150));
        float[] panned = new float[9];
        crop.imageView.getImageMatrix().getValues(panned);
        assertEquals(before[Matrix.MTRANS_X] + 30, panned[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y] + 50, panned[Matrix.MTRANS_Y], 0.5f);
        pinch(crop.imageView);
        float[] zoomed = new float[9];
        crop.imageView.getImageMatrix().getValues(zoomed);
        // The scale grows by the pinch's full span ratio, 480 / 200 = 2.4, over the panned matrix.
        assertEquals(panned[Matrix.MSCALE_X] * 2.4f, zoomed[Matrix.MSCALE_X], 0.01f);
        View rotate = crop.findViewById(R.id.iv_rotate);
        // Each click adds 90 degrees; after four clicks the rotation must read 0, not 360.
        rotate.performClick();
        assertEquals(90f, crop.imageView.getRotation(), 0.01f);
        for (int i = 0; i < 3; i++) {
            rotate.performClick();
        }
        assertEquals(0f, crop.imageView.getRotation(), 0.01f);

        // Drawing the overlay onto an 8 x 8 bitmap runs its drawing code without a window.
        crop.overlayView.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // OK starts decoding; the loop waits up to about five seconds for the failure dialog.
        crop.findViewById(R.id.ok).performClick();
        android.app.AlertDialog failed = null;
        for (int i = 0; i < 100 && failed == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            failed = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("an unreadable picture shows the dialog", failed);
        // The positive button must start a mail with type message/rfc822 and the picture attached
        // as EXTRA_STREAM.
        failed.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertNotNull("the picture is attached", mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second crop screen is built from the same intent so Cancel can be checked on its own.
        CropImageActivity other = Robolectric.buildActivity(CropImageActivity.class, pick).setup().get();
        other.findViewById(R.id.cancel).performClick();
        assertTrue(other.isFinishing());
    }
}
