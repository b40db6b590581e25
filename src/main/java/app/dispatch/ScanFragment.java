/*
 * Runs the scan tab around CameraX, so the camera is live only while the tab is resumed. onResume
 * clears isPaused, re-arms pending, and either starts the camera or asks for the permission;
 * onPause unbinds everything. startCamera binds a Preview and a keep-only-latest ImageAnalysis to
 * the view lifecycle. The analysis feeds frames on one background thread to QrFrameAnalyzer, which
 * reports dark scenes back through onLowLight. Taps and activity results go to ScanClickListener,
 * ScanFragmentListener and the dialog listeners, each built with this fragment and a number that
 * picks its action. Pinch gestures scale the zoom ratio cached in scanValue.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.TypedHolder;
import barcode.scanner.qrcode.reader.flashlight.R;
import ui.helpers.UiUtils;

/**
 * The main screen's scan tab (page 0): camera preview with live decoding, torch, tap-to-focus,
 * pinch zoom, scan from a picture and the help icon. Also named CaptureFragment by some callers.
 */
public class ScanFragment extends Fragment implements ScanCallback {

    /** The torch button; active shows the "too dark" hint state. */
    public static class FlashButton extends AppCompatTextView {
        public FlashButton(Context context) {
            super(context);
        }

        /**
         * This two-argument constructor is the one layout inflation uses when the button is
         * declared in XML.
         */
        public FlashButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Maps onto the view's activated state, so a state-list drawable or color in the layout
         * can show the dark hint.
         */
        public void setActive(boolean active) {
            setActivated(active);
        }
    }

    /** True while a decoded result may still open the result screen. */
    public boolean pending = true;
    /**
     * Starts true, so nothing counts as running before the first onResume.
     */
    public boolean isPaused = true;
    /**
     * Read by onLowLight to keep the dark hint hidden while the torch is on. stopCamera clears it
     * because unbinding switches the torch off.
     */
    public boolean flashOn;
    /**
     * Checked by onResume so that a resume while the explanation dialog is showing does not open a
     * second dialog.
     */
    public boolean dialogShowing;
    public BeepVibrator beeper;
    public ActivityResultLauncher<Intent> resultLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<Intent> cropImageLauncher;
    public Camera camera;
    public PreviewView previewView;
    public FlashButton flashButton;
    public View permissionLayout;
    public TextView lowLightView;
    /**
     * Last known zoom ratio, starting at 1x. onScale multiplies this value by the gesture's factor
     * rather than by the camera's live ratio.
     */
    public final MutableLiveData<Float> scanValue = new MutableLiveData<>(1f);
    public ProcessCameraProvider cameraProvider;
    /**
     * Created on the first startCamera call and reused across later restarts. It is shut down only
     * in onDestroy.
     */
    public ExecutorService analysisExecutor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance and closed in onDestroy, so it outlives view recreation.
        beeper = new BeepVibrator(requireContext());
        // registerForActivityResult has to run before the fragment is started, so all three
        // launchers are registered in onCreate. The settings and crop launchers share listener
        // kind 6, so returning from either one runs the same handling.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ScanFragmentListener(this, 1));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ScanFragmentListener(this, 6));
        cropImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ScanFragmentListener(this, 6));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scan, container, false);
        previewView = root.findViewById(R.id.scan_preview);
        flashButton = root.findViewById(R.id.scan_flash);
        permissionLayout = root.findViewById(R.id.scan_permission_layout);
        lowLightView = root.findViewById(R.id.scan_low_light);
        flashButton.setOnClickListener(new ScanClickListener(this, 3));
        root.findViewById(R.id.scan_image).setOnClickListener(new ScanClickListener(this, 2));
        root.findViewById(R.id.scan_camera_button).setOnClickListener(new ScanClickListener(this, 0));
        root.findViewById(R.id.scan_image_default).setOnClickListener(new ScanClickListener(this, 1));
        ImageView help = root.findViewById(R.id.scan_help);
        help.setOnClickListener(new DialogClickListener(1, this, help));
        // For example, a cached ratio of 2.0 and a gesture factor of 1.1 requests a 2.2x zoom.
        ScaleGestureDetector pinch = new ScaleGestureDetector(requireContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // No camera is bound yet (paused, or no permission), so the gesture is
                        // reported as not consumed.
                        if (camera == null) {
                            return false;
                        }
                        Float current = scanValue.getValue();
                        float ratio = (current == null ? 1f : current) * detector.getScaleFactor();
                        camera.getCameraControl().setZoomRatio(ratio);
                        return true;
                    }
                });
        // The detector is handed to TouchFocusListener so that one touch listener on the preview
        // serves both tap-to-focus and pinch.
        previewView.setOnTouchListener(new TouchFocusListener(this, pinch));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Re-armed on each resume, so the first result decoded after coming back can open the
        // result screen again.
        pending = true;
        if (UiUtils.hasPermission(requireContext(), "android.permission.CAMERA")) {
            startCamera();
        } else if (!dialogShowing) {
            // false marks this as the automatic request made on resume, not one made from the
            // permission button.
            requestCameraPermission(false);
        }
        // Runs after either branch, so the permission layout and the torch button match the
        // current grant.
        updateCameraState();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Unbinding releases the camera while the tab is hidden. Because stopCamera also nulls
        // camera, startCamera binds again on the next resume.
        stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (beeper != null) {
            beeper.close();
        }
        // shutdown lets an analysis already running finish, but accepts no new frames.
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
        }
    }

    /** Shows the camera explanation; its OK asks for the permission (DialogButtonClickListener). */
    public void requestCameraPermission(boolean fromButton) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Already granted, for example from the system settings, so the dialog is skipped and
        // CameraPermissionHandler runs directly.
        if (UiUtils.hasPermission(context, "android.permission.CAMERA")) {
            new CameraPermissionHandler(this, fromButton).onResult();
            return;
        }
        // Set before the dialog shows, so onResume will not start another request while this one
        // is up.
        dialogShowing = true;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.scan_camera_permission_explain)
                .setPositiveButton(R.string.button_ok, new DialogButtonClickListener(this, 4))
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        dialog.setOnDismissListener(new ResetFlagDismissListener(this));
        dialog.show();
    }

    /** Binds the preview and the frame analysis to this fragment's view lifecycle. */
    public void startCamera() {
        // A non-null camera means the use cases are already bound, so repeated resumes do not bind
        // them twice.
        if (getContext() == null || previewView == null || camera != null) {
            return;
        }
        try {
            // get() waits for the provider future to complete. If it fails, the method returns and
            // the camera stays unbound with no message shown.
            cameraProvider = ProcessCameraProvider.getInstance(requireContext()).get();
        } catch (Exception e) {
            return;
        }
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        ImageAnalysis analysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
        if (analysisExecutor == null) {
            analysisExecutor = Executors.newSingleThreadExecutor();
        }
        analysis.setAnalyzer(analysisExecutor, new QrFrameAnalyzer(new TypedHolder(this, 0), this));
        // Clears any earlier use cases before binding the new preview and analysis pair.
        cameraProvider.unbindAll();
        // Bound to the view's lifecycle owner, so CameraX also stops the camera when the view is
        // destroyed.
        camera = cameraProvider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA,
                preview, analysis);
        // Torch (kind 4) and zoom (kind 5) changes are observed with the view lifecycle, so these
        // observers go away with the view.
        camera.getCameraInfo().getTorchState().observe(getViewLifecycleOwner(), new ScanFragmentListener(this, 4));
        camera.getCameraInfo().getZoomState().observe(getViewLifecycleOwner(), new ScanFragmentListener(this, 5));
    }

    public void stopCamera() {
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        camera = null;
        // Unbinding turns the torch off, so the flag is reset to match.
        flashOn = false;
    }

    /** The permission layout shows exactly while the camera permission is missing. */
    public void updateCameraState() {
        Context context = getContext();
        if (context == null || permissionLayout == null) {
            return;
        }
        boolean granted = UiUtils.hasPermission(context, "android.permission.CAMERA");
        permissionLayout.setVisibility(granted ? View.GONE : View.VISIBLE);
        // The torch button is usable only while the camera permission is granted.
        flashButton.setEnabled(granted);
    }

    /** Back from another screen: allow the next scan and re-read the settings. */
    public void refreshState() {
        pending = true;
        if (beeper != null) {
            beeper.updatePrefs();
        }
        updateCameraState();
    }

    @Override
    public void onLowLight(boolean lowLight) {
        if (lowLightView == null) {
            return;
        }
        // The hint shows only when frames are dark and the torch is off. For example, dark frames
        // with the torch already on keep the hint hidden.
        lowLightView.setVisibility(lowLight && !flashOn ? View.VISIBLE : View.GONE);
        flashButton.setActive(lowLight && !flashOn);
    }
}
