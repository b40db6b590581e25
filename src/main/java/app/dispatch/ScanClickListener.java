/*
 * Handles taps on the scan screen's buttons, choosing the action from the code given at
 * construction. Code 0 requests camera permission. Codes 1 and 2 open the image crop screen
 * through the fragment's launcher and differ only in the analytics event they log. Any other code
 * toggles the camera torch.
 */
package app.dispatch;

import android.content.Intent;

import app.analytics.Analytics;
import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;

public final class ScanClickListener implements android.view.View.OnClickListener {

    /**
     * Fixed per instance, so each button needs its own listener with its own code.
     */
    public final int action;
    public final ScanFragment fragment;

    public ScanClickListener(ScanFragment f, int action) {
        this.action = action;
        this.fragment = f;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (action) {
            case 0:
                // 处理默认样式下的相机按钮点击事件
                fragment.requestCameraPermission(true);
                Analytics.logEventWithContext(fragment.getContext(), "scan_camera_default_btn_click");
                break;
            case 1:
                // 处理默认样式下的图片按钮点击事件
                Analytics.logEventWithContext(fragment.getActivity(), "photo_click");
                Intent intent = new Intent(fragment.getActivity(), CropImageActivity.class);
                // Going through the fragment's registered launcher lets the fragment receive the
                // crop result.
                fragment.cropImageLauncher.launch(intent);
                Analytics.logEventWithContext(fragment.getContext(), "scan_image_default_btn_click");
                break;
            case 2:
                // 处理扫描页的图片按钮点击事件
                Analytics.logEventWithContext(fragment.getActivity(), "photo_click");
                Intent intent1 = new Intent(fragment.getActivity(), CropImageActivity.class);
                fragment.cropImageLauncher.launch(intent1);
                Analytics.logEventWithContext(fragment.getContext(), "scan_page_scan_image_click");
                break;
            default:
                // 处理手电筒点击事件
                if (fragment.camera != null) {
                    // The torch is set to the opposite of flashOn; with no camera bound, the tap
                    // is ignored.
                    fragment.camera.getCameraControl().enableTorch(!fragment.flashOn);
                }
                break;
        }
    }
}
