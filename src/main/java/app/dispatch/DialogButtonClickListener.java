/*
 * Handles dialog button clicks for several screens, with kind choosing what the stored target is
 * and what to do with it. Kinds 0 to 3 treat the target as a Dialog and dismiss it. Any other kind
 * treats it as the ScanFragment and starts a camera permission request.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.analytics.Analytics;
import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import permission.PermissionTask;
import request.PermissionRequest;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

  /**
   * Typed as View.OnCreateContextMenuListener because both Dialog and Fragment implement it; a
   * kind that does not match the object passed in fails with a ClassCastException at the cast.
   */
  public final View.OnCreateContextMenuListener target;
  public final int kind;

  public DialogButtonClickListener(View.OnCreateContextMenuListener target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    switch (this.kind) {
      default:
        // Camera dialog's OK button: logs the click, then asks for CAMERA permission with the
        // fragment as host. The result goes to a CameraPermissionHandler built with true.
        ScanFragment scanFragment = (ScanFragment) this.target;
        String logEventLabel = "scan_camera_dialog_ok_click";
        Analytics.logEventWithContext(scanFragment.getContext(), logEventLabel);
        PermissionRequest task = new PermissionRequest(8, false);
        task.fragment = scanFragment;
        PermissionTask permissionTask = task.permissions("android.permission.CAMERA");
        CameraPermissionHandler callback = new CameraPermissionHandler(scanFragment, true);
        permissionTask.request(callback);
        return;
      case 0:
        int unused = CreatorResultActivity.DEFAULT_TYPE_INDEX;
        Dialog dialog = (Dialog) this.target;
        dialog.dismiss();
        return;
      case 1:
        int unused3 = ResultActivity.defaultRequestCode;
        Dialog dialog3 = (Dialog) this.target;
        dialog3.dismiss();
        return;
      case 2:
        Dialog dialog5 = (Dialog) this.target;
        dialog5.dismiss();
        return;
      case 3:
        Dialog dialog7 = (Dialog) this.target;
        dialog7.dismiss();
        return;
    }
  }
}
