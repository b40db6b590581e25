/*
 * Serves ScanFragment as one callback object for several sources, with kind picking the behaviour.
 * As an activity result callback it either refreshes the fragment (kind 6) or counts successful
 * scans and may show the rate dialog. As an observer it mirrors the flash state (kind 4) or the
 * zoom ratio. As a dismiss callback it chains the rate dialog into a notification permission
 * dialog (kind 0), then into the settings page or a permission request (other kinds). refresh()
 * reloads the fragment state for every kind.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentManager;

import app.analytics.Analytics;
import app.common.DismissCallback;
import app.common.DismissListener;
import app.common.ExportUtil;
import barcode.scanner.QRScannerApplication;
import barcode.scanner.qrcode.reader.flashlight.R;
import androidx.camera.core.ZoomState;
import permission.PermissionTask;
import prefs.PreferenceUtil;
import request.PermissionRequest;
import textfield.ActionDispatcher;

public final class ScanFragmentListener
    implements DismissListener, DismissCallback, dialogs.DismissCallback, androidx.lifecycle.Observer, androidx.activity.result.ActivityResultCallback {

  /**
   * Fixed at construction; each interface method checks only the values it handles and sends all
   * others to its default branch.
   */
  public final int kind;

  public final ScanFragment fragment;

  public ScanFragmentListener(ScanFragment scanFragment, int kind) {
    this.kind = kind;
    this.fragment = scanFragment;
  }

  @Override
  public void refresh() {
    this.fragment.refreshState();
  }

  @Override
  public void onActivityResult(Object result) {
    ActivityResult activityResult = (ActivityResult) result;
    switch (this.kind) {
      case 6:
        this.fragment.refreshState();
        return;
      default:
        ScanFragment scanFragment = this.fragment;
        // Result code 111 marks a successful scan; any other code does nothing. The counter only
        // grows while the rate dialog has been shown fewer than 3 times.
        if (111 == activityResult.getResultCode()) {
          FragmentManager q = scanFragment.getChildFragmentManager();
          ScanFragmentListener dismissCallback = new ScanFragmentListener(scanFragment, 0);
          if (ExportUtil.getRateUsShowedCount() < 3) {
            SharedPreferences J = ExportUtil.getPreferences();
            int i12 = J.getInt("pref_times_of_scan_success", 0);
            J.edit().putInt("pref_times_of_scan_success", i12 + 1).apply();

            if (ExportUtil.getRateUsShowedCount() < 3) {
              int successTimes = ExportUtil.getPreferences().getInt("pref_times_of_scan_success", 0);
              // The dialog appears on the 1st, 3rd and 6th success: a stored 0 becomes 1 and shows
              // it, while 1 becomes 2 and does not. Its dismissal reaches a kind 0 listener.
              if (successTimes == 1 || successTimes == 3 || successTimes == 6) {
                ExportUtil.showRateDialog(q, true, dismissCallback);
              }
            }
          }
        }
        return;
    }
  }

  @Override
  public void onChanged(Object value) {
    switch (this.kind) {
      case 4:
        ScanFragment scanFragment = this.fragment;
        int status = (Integer) value;
        // Status 1 means the torch is on and any other value counts as off; both the icon and the
        // logged event follow this flag.
        scanFragment.flashOn = status == 1 ? true : false;
        int drawable =
            scanFragment.flashOn
                ? R.drawable.ic_scan_menu_flash_light_on
                : R.drawable.ic_scan_menu_flash_light;
        scanFragment.flashButton.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        String string = scanFragment.flashOn ? "scan_page_flashlight_open" : "scan_page_flashlight_close";
        Analytics.logEventWithContext(scanFragment.getContext(), string);
        if (scanFragment.flashOn) {
          scanFragment.flashButton.setActive(false);
        }
        return;
      default:
        // Every kind except 4 expects a ZoomState here; its zoom ratio is copied into scanValue.
        ZoomState cameraInitResults = (ZoomState) value;
        ScanFragment scanFragment2 = this.fragment;
        scanFragment2.scanValue.setValue(cameraInitResults.getZoomRatio());
        return;
    }
  }

  @Override
  public void onDismiss() {
    switch (this.kind) {
      case 0:
        ScanFragment scanFragment = this.fragment;
        // Skips the follow-up if the activity is destroyed or notifications are already allowed.
        // Otherwise it shows the permission dialog, whose dismissal reaches a kind 1 listener.
        if (scanFragment.requireActivity().isDestroyed())
          return;

        if (ExportUtil.canPostNotifications())
          return;

        Context context = scanFragment.requireContext();
        ScanFragmentListener dismissListener = new ScanFragmentListener(scanFragment, 1);
        ExportUtil.showNotificationPermissionDialog(context, dismissListener);
        return;
      default:
        ScanFragment scanFragment2 = this.fragment;
        Context showDialog = scanFragment2.requireContext();

        Context applicationContext = QRScannerApplication.instance.getApplicationContext();
        // A null application context counts as the flag being unset. When the flag is set, the
        // user is sent to this app's details page in the system settings instead of getting a
        // permission request.
        boolean hasRedirectFlag =
            applicationContext == null
                ? Boolean.FALSE
                : (Boolean) PreferenceUtil.get(
                    applicationContext,
                    "pref_should_open_notice_setting",
                    Boolean.FALSE);

        if (hasRedirectFlag) {
          Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.setData(Uri.fromParts("package", showDialog.getPackageName(), null));
          scanFragment2.settingsLauncher.launch(intent);
        } else {
          PermissionRequest task = new PermissionRequest(8, false);
          task.fragment = scanFragment2;
          PermissionTask launcherWrapper = task.permissions(
              "android.permission.POST_NOTIFICATIONS");
          // The request uses ActionDispatcher(3) as its explain handler and a kind 3 listener as
          // its callback.
          launcherWrapper.explainHandler = new ActionDispatcher(3);
          ScanFragmentListener callback = new ScanFragmentListener(scanFragment2, 3);
          launcherWrapper.request(callback);
        }
        return;
    }
  }
}
