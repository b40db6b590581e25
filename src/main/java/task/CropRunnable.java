/*
 * Decodes the cropped bitmap on the calling thread, then posts all UI work with runOnUiThread. A
 * decoded code is saved to the history and opened on the result screen; no code shows a dialog
 * whose OK mails the activity's preview picture.
 */
package task;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;

import app.analytics.Analytics;
import app.common.ExportUtil;
import app.dispatch.CropClickListener;
import app.dispatch.DispatchRunnable;
import app.dispatch.ShareImageClickListener;
import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import ui.ResultFactory;
import ui.ResultWrapper;

/**
 * Decodes the cropped picture off the main thread (CropImageActivity.decodeBitmap). A code is
 * saved to the history and opened on the result screen as a live scan would; no code shows the
 * "could not read" dialog, whose OK mails the picture (ShareImageClickListener).
 */
public final class CropRunnable implements Runnable {
    public final CropClickListener listener;
    public final Bitmap bitmap;
    public final int kind;
    public final boolean fromCamera;

    public CropRunnable(CropClickListener listener, Bitmap bitmap, int kind, boolean fromCamera) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.kind = kind;
        this.fromCamera = fromCamera;
    }

    @Override
    public void run() {
        // listener.payload must be the CropImageActivity, since any other object fails this cast.
        final CropImageActivity activity = (CropImageActivity) listener.payload;
        // decodeBitmap recycles what it reads, so it reads a copy and the picture itself is shown.
        final Result result = CropImageActivity.decodeBitmap(activity, bitmap.copy(Bitmap.Config.ARGB_8888, false));
        activity.runOnUiThread(() -> {
            // An activity that is already finishing gets no dialog and no new screen, since
            // showing a dialog on it could fail.
            if (activity.isFinishing()) {
                return;
            }
            if (result == null) {
                showFailure(activity);
            } else {
                openResult(activity, result);
            }
        });
    }

    private void showFailure(CropImageActivity activity) {
        Analytics.logEventWithContext(activity, "scan_image_fail");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.choose_pic_parse_failed_title)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        // The positive button is set after create because its listener needs the dialog it belongs
        // to.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.button_ok),
                new ShareImageClickListener(activity, dialog, activity.previewBitmap));
        dialog.show();
    }

    private void openResult(CropImageActivity activity, Result result) {
        Analytics.logEventWithContext(activity, "scan_image_success");
        ResultWrapper wrapper = ResultFactory.parse(activity, result);
        Intent intent = new Intent(activity, ResultActivity.class);
        // putResultExtras fills the intent from the result and its parsed wrapper and returns an
        // icon, which is also stored with the history entry.
        Bitmap icon = DispatchRunnable.putResultExtras(activity, intent, result, wrapper);
        intent.putExtra("Bitmap", ExportUtil.cacheBitmapForSharing(activity, bitmap));
        // "-1" is sent as the history id when there is no helper, because then nothing was saved.
        String id = "-1";
        if (activity.helper != null) {
            id = String.valueOf(activity.helper.saveHistory(result, wrapper, icon));
        }
        intent.putExtra("DBItemID", id);
        intent.putExtra("isFromHistory", false);
        activity.startActivity(intent);
        // Finishing after the start removes the crop screen, so going back from the result does
        // not return to it.
        activity.finish();
    }
}
