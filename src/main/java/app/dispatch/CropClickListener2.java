/*
 * Handles the crop screen's buttons: action 0 turns the image view a quarter turn clockwise on
 * each click by cycling a counter kept on the activity, and any other action closes the activity.
 */
package app.dispatch;

import android.view.View;

import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;

public final class CropClickListener2 implements View.OnClickListener {

  public final int action;
  public final CropImageActivity activity;

  public CropClickListener2(CropImageActivity cropImageActivity, int action) {
    this.action = action;
    this.activity = cropImageActivity;
  }

  @Override
  public final void onClick(View v) {
    CropImageActivity activity2 = this.activity;
    switch (this.action) {
      default:
        activity2.finish();
        return;
      case 0:
        // The counter runs 0 to 3 and wraps, so a click at 3 sets 0 and a rotation of 0°, while 1
        // gives 90° and 2 gives 180°.
        int rotateIndex = activity2.unusedIndex;
        if (rotateIndex >= 3) {
          activity2.unusedIndex = 0;
        } else {
          rotateIndex = rotateIndex + 1;
          activity2.unusedIndex = rotateIndex;
        }
        View view = activity2.imageView;
        // Pivot at the view's centre so it turns in place; integer halving drops the remainder,
        // e.g. a width of 301 gives a pivot of 150.
        view.setPivotX(view.getWidth() / 2);
        View view2 = activity2.imageView;
        view2.setPivotY(view2.getHeight() / 2);
        View view3 = activity2.imageView;
        float rotation = activity2.unusedIndex * 90.0F;
        view3.setRotation(rotation);
        return;
    }
  }
}
