/*
 * Reacts to two kinds of asynchronous result, and the role of the shared target object depends on
 * which interface is called. When used as a dismiss callback, onResult treats the target as a
 * ScanFragment: if camera permission is now granted it logs an event, starts the camera, shows a
 * scan-tips dialog and hides the permission layout, and then always refreshes the fragment's
 * camera state. When used as a future resolver, attachCompleter treats the target as a
 * TorchManager and queues a torch change on that manager's executor, handing over the completer so
 * the change can finish the future.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import barcode.scanner.qrcode.reader.flashlight.R;
import app.analytics.Analytics;
import callback.DismissCallback;
import camera.TorchManager;
import ui.helpers.UiUtils;
import popup.PopupDialog;

public final class CameraPermissionHandler implements DismissCallback,
        CallbackToFutureAdapter.Resolver {

    /**
     * Holds a ScanFragment when onResult runs and a TorchManager when attachCompleter runs; the
     * wrong type for the called method fails with ClassCastException.
     */
    public final Object target;
    /**
     * For onResult this picks the analytics event name; for attachCompleter it is the requested
     * torch state.
     */
    public final boolean allowed;

    public CameraPermissionHandler(Object target, boolean allowed) {
        this.target = target;
        this.allowed = allowed;
    }

    @Override
    public void onResult() {
        ScanFragment dialogFragment = (ScanFragment) target;
        Context context = dialogFragment.getContext();
        // With no context (fragment detached) nothing is done, not even the camera state refresh.
        if (context != null) {
            // Everything inside runs only when the permission is already granted; a denied
            // permission skips straight to updateCameraState.
            if (UiUtils.hasPermission(context, "android.permission.CAMERA")) {
                // allowed true logs the dialog-allow event and false logs the launch-allow event,
                // so callers can tell the two permission paths apart.
                String analyticsEvent = allowed ? "scan_camera_dialog_ok_allow" : "camera_permission_allow_launch";
                Analytics.logEventWithContext(context, analyticsEvent);
                dialogFragment.startCamera();
                Context ctx = dialogFragment.getContext();
                if (ctx != null) {
                    // 显示扫描提示Dialog
                    final PopupDialog dialog = new PopupDialog(dialogFragment.getContext());
                    // The tip texts are built from string resources, and each marked substring is
                    // bolded only if the full text actually contains it.
                    View dialogView = View.inflate(dialogFragment.getContext(), R.layout.dialog_scan_tips, null);
                    TextView tvLight = dialogView.findViewById(R.id.tv_tips_light);
                    String lightTips = dialogFragment.getString(R.string.scan_tips_light);
                    SpannableString lightSpannable = new SpannableString(lightTips);
                    String lightHighlighted0 = dialogFragment.getString(R.string.scan_tips_light_highlighted0);
                    String lightHighlighted1 = dialogFragment.getString(R.string.scan_tips_light_highlighted1);
                    // The span covers the first occurrence of the highlight; for example text
                    // "Turn on light" with highlight "light" gives start 8 and end 8 + 5 = 13.
                    if (lightTips.contains(lightHighlighted0)) {
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        int httpStart = lightTips.indexOf(lightHighlighted0);
                        int httpEnd = lightTips.indexOf(lightHighlighted0);
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from
                        // turning bold.
                        lightSpannable.setSpan(boldSpan, httpStart, httpEnd + lightHighlighted0.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (lightTips.contains(lightHighlighted1)) {
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        int httpStart = lightTips.indexOf(lightHighlighted1);
                        int httpEnd = lightTips.indexOf(lightHighlighted1);
                        lightSpannable.setSpan(boldSpan, httpStart, httpEnd + lightHighlighted1.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvLight.setText(lightSpannable);
                    TextView tvTiltImg = dialogView.findViewById(R.id.tv_tips_no_tiling);
                    String tiltImgTips = dialogFragment.getString(R.string.scan_tips_no_tilting);
                    SpannableString tiltImgSpannable = new SpannableString(tiltImgTips);
                    String tiltImgHighlighted = dialogFragment.getString(R.string.scan_tips_no_tilting_highlighted0);
                    // Same bolding rule as the light tip, with one highlight for the tilt tip.
                    if (tiltImgTips.contains(tiltImgHighlighted)) {
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        int httpStart = tiltImgTips.indexOf(tiltImgHighlighted);
                        int httpEnd = tiltImgTips.indexOf(tiltImgHighlighted);
                        tiltImgSpannable.setSpan(boldSpan, httpStart, httpEnd + tiltImgHighlighted.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvTiltImg.setText(tiltImgSpannable);
                    View btnDone = dialogView.findViewById(R.id.tv_start);
                    btnDone.setOnClickListener(new DismissClickListener(dialog, 0));
                    dialog.setContentView(dialogView);
                    // Touching outside does not close the dialog, so it closes through the start
                    // button or other dismiss paths.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDismissListener(new ResetFlagDismissListener(dialogFragment));
                    dialog.show();
                    // The flag is set only after show(), so it is true only while a tips dialog
                    // has actually been displayed.
                    dialogFragment.dialogShowing = true;
                }
                // The value 8 is View.GONE, so the permission prompt stops taking up layout space
                // once the camera is allowed.
                dialogFragment.permissionLayout.setVisibility(8);
            }
            dialogFragment.updateCameraState();
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer consent) {
        TorchManager cct = (TorchManager) target;
        // The torch change runs on the manager's executor, not the caller's thread, and receives
        // the completer so it can resolve the future itself.
        Runnable task = () -> cct.setTorch(consent, allowed);
        cct.executor.execute(task);
        // CallbackToFutureAdapter uses this return value only as a debug label, such as
        // "enableTorch: true".
        return "enableTorch: " + allowed;
    }
}
