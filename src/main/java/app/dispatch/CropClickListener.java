/*
 * Handles two kinds of click. Kind 0 asks for confirmation before deleting a history entry and
 * passes this listener to DeleteConfirmListener, so that its owner and payload reach the delete.
 * Any other kind crops the CropImageActivity's bitmap to the overlay frame and processes the crop
 * on a new thread, or closes the activity when there is nothing to crop.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import androidx.appcompat.app.AlertDialog;
import task.CropRunnable;

public final class CropClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public CropClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                AlertDialog.Builder builder = new AlertDialog.Builder(((CreatorHistoryFragment) ((HistoryAdapter) this.owner).host).getActivity());
                builder.setMessage(R.string.msg_sure);
                builder.setCancelable(true);
                // Kind 1 of DeleteConfirmListener reads this listener's owner as the adapter and
                // its payload as the item to delete.
                builder.setPositiveButton(R.string.button_ok, new DeleteConfirmListener(this, 1));
                builder.setNegativeButton(R.string.button_cancel, null);
                builder.create().show();
                return;
            }
            default: {
                CropImageActivity activity = (CropImageActivity) this.payload;
                if (activity.originalBitmap != null) {
                    Matrix imageMatrix = activity.imageView.getImageMatrix();
                    Matrix inverse = new Matrix();
                    // The inverse of the image matrix maps view coordinates back to bitmap pixels.
                    // If the matrix cannot be inverted, inverse stays the identity and the frame
                    // is used unmapped.
                    imageMatrix.invert(inverse);

                    RectF frame = new RectF(activity.overlayView.getFrame());
                    inverse.mapRect(frame);

                    // Despite their names, width and height hold the right and bottom edges; they
                    // are clamped to the bitmap size below to give the end coordinates.
                    int x = (int) frame.left;
                    int y = (int) frame.top;
                    int width = (int) frame.right;
                    int height = (int) frame.bottom;
                    // For example, a mapped frame of left -10, top 20, right 300, bottom 500 on a
                    // 200 by 400 bitmap clamps to start 0,20 and end 200,400, giving a 200 by 380
                    // crop.
                    int startX = Math.max(x, 0);
                    int startY = Math.max(y, 0);

                    int bitmapWidth = activity.originalBitmap.getWidth();
                    int endX = Math.min(width, bitmapWidth);
                    int croppedWidth = endX - startX;
                    int bitmapHeight = activity.originalBitmap.getHeight();
                    int endY = Math.min(height, bitmapHeight);
                    int croppedHeight = endY - startY;

                    // A frame lying wholly outside the bitmap yields a zero or negative size and
                    // only closes the activity.
                    if (croppedWidth > 0 && croppedHeight > 0) {
                        Bitmap cropped = Bitmap.createBitmap(activity.originalBitmap, startX, startY, croppedWidth, croppedHeight);
                        Bitmap temp = activity.originalBitmap;
                        ((CropImageActivity) this.owner).previewBitmap = temp;
                        // The crop is handed to CropRunnable on a separate thread, together with
                        // this listener, 2 and false.
                        new Thread(new CropRunnable(this, cropped, 2, false)).start();
                    } else {
                        activity.finish();
                    }

                } else {
                    activity.finish();
                }
                return;
            }
        }
    }
}
