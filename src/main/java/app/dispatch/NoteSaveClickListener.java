/*
 * Saves the text typed into a note dialog when its OK button is pressed. Action 0 serves
 * CreatorResultActivity and writes into the "history_create" table; any other action serves
 * ResultActivity and writes into "history". In both cases the text is first stored on the activity
 * and the dialog is dismissed. The note is then saved against the activity's dbItemId, and the
 * remark view shows the new text unless the save returned -1.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ads.BaseAdActivity;
import app.analytics.Analytics;
import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;

public final class NoteSaveClickListener implements DialogInterface.OnClickListener {

  public final int action;
  public final EditText noteInput;
  /**
   * Typed as the common base class. onClick casts it to the activity that matches the action, so a
   * mismatch throws a ClassCastException.
   */
  public final BaseAdActivity activity;
  public final Dialog dialog;

  public NoteSaveClickListener(
      BaseAdActivity baseAdActivity, EditText et_alert_content, AlertDialog create, int action) {
    this.action = action;
    this.activity = baseAdActivity;
    this.noteInput = et_alert_content;
    this.dialog = create;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    Dialog dialog2 = this.dialog;
    EditText editText = this.noteInput;
    BaseAdActivity baseActivity = this.activity;

    switch (this.action) {
      default:
        int unused = ResultActivity.defaultRequestCode;
        ResultActivity resultActivity = (ResultActivity) baseActivity;
        resultActivity.spareText = editText.getText().toString();
        dialog2.dismiss();
        long row = resultActivity.historyRepository.saveNote("history", resultActivity.dbItemId,
            resultActivity.spareText);
        // A missing remark view skips the update, but the note is still saved.
        if (row != -1 && resultActivity.remarkView != null) {
          resultActivity.remarkView.setText(resultActivity.spareText);
          resultActivity.remarkView.setVisibility(View.VISIBLE);
        }
        return;
      case 0:
        int unused3 = CreatorResultActivity.DEFAULT_TYPE_INDEX;
        CreatorResultActivity creatorActivity = (CreatorResultActivity) baseActivity;
        Analytics.logEventWithContext(creatorActivity, "note_dialog_ok_click");
        creatorActivity.unusedValue = editText.getText().toString();
        dialog2.dismiss();
        long saveResult = creatorActivity.historyHelper.saveNote("history_create", creatorActivity.dbItemId, creatorActivity.unusedValue);
        // Only -1 counts as a failed save for the view. The success event below needs a result of
        // 0 or more, so a result of -2 would update the remark yet log nothing.
        if (saveResult != -1) {
          TextView remark = creatorActivity.remarkContent;
          if (remark != null) {
            remark.setText(creatorActivity.unusedValue);
            creatorActivity.remarkContent.setVisibility(View.VISIBLE);
          }
        }
        if (saveResult >= 0) {
          Analytics.logEventWithContext(creatorActivity, "note_success");
        }
        return;
    }
  }
}
