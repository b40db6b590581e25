/*
 * Turns clicks on the creator result screen into one of four actions, picked by the action code
 * given at construction: 0 shares the generated image, 1 saves it to the gallery, 2 opens a note
 * editor, and any other code goes back. Every branch reads its data from the held
 * CreatorResultActivity, such as imageUri, type and dbItemId, and logs an analytics event. On API
 * 29 and above saving writes the bitmap at once. Below that it first asks for storage permission
 * and passes the bitmap to a MultiCallbackDispatcher.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import app.analytics.Analytics;
import app.callback.MultiCallbackDispatcher;
import app.common.ExportUtil;
import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import permission.PermissionTask;
import request.PermissionRequest;

import java.io.IOException;

public final class CreatorResultClickListener implements View.OnClickListener {

  /**
   * Selects the branch in onClick; values outside 0 to 2 fall to the back action.
   */
  public final int action;
  public final CreatorResultActivity activity;

  public CreatorResultClickListener(CreatorResultActivity creatorResultActivity, int action) {
    this.action = action;
    this.activity = creatorResultActivity;
  }

  @Override
  public final void onClick(View view) {
    CreatorResultActivity activity2 = this.activity;
    switch (this.action) {
      // Default branch: behaves like the back key, then logs "up_back" after the activity has
      // handled it.
      default:
        int unused = CreatorResultActivity.DEFAULT_TYPE_INDEX;
        activity2.onBackPressed();
        Analytics.logEventWithContext(activity2, "up_back");
        return;
      case 0:
        int unused2 = CreatorResultActivity.DEFAULT_TYPE_INDEX;
        Analytics.logEventWithContext(activity2, "create_success_page_click_share");
        // With no image URI the share click is still logged, but nothing opens.
        Uri imageUri = activity2.imageUri;
        if (imageUri != null) {
          Intent intent = new Intent("android.intent.action.SEND");
          intent.setType("image/jpeg");
          intent.putExtra("android.intent.extra.STREAM", imageUri);
          // The chooser offers any app accepting a JPEG stream, under the share_title string.
          activity2.startActivity(Intent.createChooser(intent, activity2.getResources().getString(R.string.share_title)));
        }
        return;
      case 1:
        int unused3 = CreatorResultActivity.DEFAULT_TYPE_INDEX;
        Analytics.logEventWithContext(activity2, "create_success_page_click_save");
        if (activity2.imageUri != null) {
          try {
            // Reads the full image behind the URI. An IOException here skips saving, the toast and
            // the permission request, and only prints the stack trace.
            Bitmap bm = MediaStore.Images.Media.getBitmap(activity2.getContentResolver(), activity2.imageUri);
            // The name joins the creator type and the current time in milliseconds, e.g. type
            // "text" at 1234 gives "text_1234", and is kept on the activity.
            String str = activity2.type + "_" + System.currentTimeMillis();
            activity2.fileName = str;
            if (Build.VERSION.SDK_INT >= 29) {
              ExportUtil.saveBitmapToGallery(activity2, bm, str);
              Analytics.logEventWithContext(activity2, "create_success_page_save_success");
              Toast.makeText(activity2, activity2.getResources().getString(R.string.toast_save_success), 0).show();
            } else {
              // Below API 29 the write needs storage permission, so the bitmap goes to the
              // dispatcher callback instead of being saved here; this branch logs no success event
              // and shows no toast.
              PermissionRequest task = new PermissionRequest(8, false);
              task.activity = activity2;
              PermissionTask launcherWrapper = task.permissions("android.permission.WRITE_EXTERNAL_STORAGE");
              MultiCallbackDispatcher callback = new MultiCallbackDispatcher(2, activity2, bm);
              launcherWrapper.request(callback);
            }
          } catch (IOException e) {
             e.printStackTrace();
          }
        }
        return;
      case 2:
        int unused4 = CreatorResultActivity.DEFAULT_TYPE_INDEX;
        Analytics.logEventWithContext(activity2, "note_icon_click");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
        // Both button listeners below receive this dialog instance.
        AlertDialog create = builder.create();
        View inflate = LayoutInflater.from(activity2).inflate(R.layout.edit_alert_view, (ViewGroup) null);
        EditText editText = (EditText) inflate.findViewById(R.id.et_alert_content);
        // Prefills the editor with the note already stored for this item in the "history_create"
        // table.
        editText.setText(activity2.historyHelper.getNote("history_create", activity2.dbItemId));
        builder.setView(inflate);
        builder.setPositiveButton(R.string.button_ok, new NoteSaveClickListener(activity2, editText, create, 0));
        builder.setNegativeButton(R.string.button_cancel, new DialogButtonClickListener(create, 0));
        builder.show();
        return;
    }
  }
}
