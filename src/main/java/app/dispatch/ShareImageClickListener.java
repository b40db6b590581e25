/*
 * Handles a dialog button on the crop screen by dismissing the dialog and opening an email to the
 * addresses in the config_Email array, with the choose_pic_parse_failed_title string as subject.
 * When a bitmap was supplied, it is cached through ExportUtil and attached as a stream. With a
 * null bitmap, ExportUtil.shareByEmail sends the same subject with no attachment.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ExportUtil;
import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

public final class ShareImageClickListener implements DialogInterface.OnClickListener {

  public final Bitmap bitmap;
  public final CropImageActivity activity;
  public final Dialog dialog;

  public ShareImageClickListener(
      CropImageActivity cropImageActivity, AlertDialog create, Bitmap bitmap) {
    this.activity = cropImageActivity;
    this.dialog = create;
    this.bitmap = bitmap;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // Dismissed first, so the dialog is gone whichever path runs.
    this.dialog.dismiss();
    CropImageActivity cropImageActivity = this.activity;
    Bitmap bitmap = this.bitmap;
    if (bitmap == null) {
      AppCompatActivity context = cropImageActivity;
      String[] emailAddress = context.getResources().getStringArray(R.array.config_Email);
      String title = cropImageActivity.getResources().getString(R.string.choose_pic_parse_failed_title);
      ExportUtil.shareByEmail(context, emailAddress, null, null, title, null);
      return;
    }
    // The bitmap is cached to obtain a URI, which travels in EXTRA_STREAM as the attachment.
    Uri imageUri = ExportUtil.cacheBitmapForSharing(cropImageActivity, bitmap);
    Intent action = new Intent("android.intent.action.SEND");
    action.putExtra("android.intent.extra.STREAM", imageUri);
    // Recipients come from the same array as the no-bitmap path; CC and BCC are null and the body
    // is empty.
    action.putExtra("android.intent.extra.EMAIL", cropImageActivity.getResources().getStringArray(R.array.config_Email));
    action.putExtra("android.intent.extra.CC", (String[]) null);
    action.putExtra("android.intent.extra.BCC", (String[]) null);
    action.putExtra("android.intent.extra.TEXT", "");
    String title = cropImageActivity.getResources().getString(R.string.choose_pic_parse_failed_title);
    action.putExtra("android.intent.extra.SUBJECT", title);
    // The message/rfc822 type narrows the apps that match this intent to those that handle email
    // messages.
    action.setType("message/rfc822");
    Intent.createChooser(action, cropImageActivity.getResources().getString(R.string.share_title));
    cropImageActivity.startActivity(action);
  }
}
