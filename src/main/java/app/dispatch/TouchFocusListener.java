/*
 * Handles touches on the scan preview. Every event first feeds the scale gesture detector so pinch
 * zoom keeps working. A single-finger lift then asks the bound camera to focus and meter at the
 * touched point, if the touch focus preference allows it. Every event returns true, so the view
 * consumes all touches.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;

import java.util.concurrent.TimeUnit;

public final class TouchFocusListener implements View.OnTouchListener {

  public final ScanFragment fragment;
  public final ScaleGestureDetector detector;

  public TouchFocusListener(
      ScanFragment scanFragment, ScaleGestureDetector scaleGestureDetector) {
    this.fragment = scanFragment;
    this.detector = scaleGestureDetector;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    ScanFragment scanFragment = this.fragment;
    ScaleGestureDetector scaleGestureDetector = this.detector;
    scaleGestureDetector.onTouchEvent(event);
    // Action 1 is ACTION_UP, so focusing happens when a single finger lifts; multi-finger
    // gestures, and touches before a camera is bound, end here.
    if (event.getPointerCount() != 1 || event.getActionMasked() != 1 || scanFragment.camera == null)
      return true;

    Context context = scanFragment.getActivity();
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Defaults to true, so touch focus works until the preference is turned off.
    boolean isEnabled = sharedPreferences.getBoolean("preferences_touch_focus", true);
    if (!isEnabled)
      return true;

    MeteringPointFactory meteringPointFactory = scanFragment.previewView.getMeteringPointFactory();
    float x = event.getX();
    float y = event.getY();
    // Map the touch position through the preview transform.
    // The focus area size is fixed at 0.15 and carries the factory's aspect ratio.
    MeteringPoint point = meteringPointFactory.createPoint(x, y, 0.15F);
    FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point);
    // The focus and metering region is dropped after 5 seconds, and the camera goes back to its
    // automatic mode.
    builder.setAutoCancelDuration(5L, TimeUnit.SECONDS);
    FocusMeteringAction action2 = builder.build();
    scanFragment.camera.getCameraControl().startFocusAndMetering(action2);
    return true;
  }
}
