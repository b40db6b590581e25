/*
 * Animates a scanning line over an image view. Each draw moves a 10 px high, full-width strip down
 * by 5 px, stretches the scanning-line bitmap into it and schedules the next draw 10 ms later, so
 * the view keeps redrawing itself.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScannerView extends AppCompatImageView {
    public final Rect scanRect = new Rect();
    public int scanOffset;
    public Bitmap scanBitmap;

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScannerView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.scanBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_scanning_line)).getBitmap();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The guard keeps a second detach from recycling the bitmap again.
        if (this.scanBitmap != null && !this.scanBitmap.isRecycled()) {
            this.scanBitmap.recycle();
            this.scanBitmap = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.scanOffset = this.scanOffset + 5;
        // Example: with height 300 the top runs 5, 10 … 285, then wraps to 0 on reaching 290, so
        // the strip never passes the bottom.
        if (this.scanOffset >= getHeight() - 10) {
            this.scanOffset = 0;
        }
        int i = this.scanOffset;
        int i2 = 10 + i;
        Rect rect = this.scanRect;
        rect.left = 0;
        rect.top = i;
        rect.right = getWidth();
        this.scanRect.bottom = i2;
        try {
            canvas.drawBitmap(this.scanBitmap, null, this.scanRect, null);
        } catch (Exception e) {
        }
        postInvalidateDelayed(10);
    }
}
