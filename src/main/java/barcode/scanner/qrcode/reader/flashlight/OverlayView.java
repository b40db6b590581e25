/*
 * Draws a scan viewfinder. Each onDraw sizes a square frame from the display size, dims everything
 * outside it, then paints yellow corner brackets and a thin border on its edges. The frame is
 * rebuilt and stored on every draw, so getFrame returns null until the first draw and afterwards
 * returns the rectangle from the latest one. Corner length and border width scale with screen
 * density and are fixed when the view is built.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public final class OverlayView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int cornerLength;
    public final int cornerStrokeBase;
    public final Context context;
    public Rect frame;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 this gives 120 px corners and 60 for cornerStrokeBase, which onDraw divides
        // by 10 into a 6 px border.
        cornerLength = (int) (40.0f * density);
        cornerStrokeBase = (int) (20.0f * density);
    }

    public Rect getFrame() {
        return frame;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        int smallestDimension = Math.min(screenWidth, screenHeight);

        // Subtract the action bar height from the available height
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    getResources().getDisplayMetrics());
            screenHeight -= actionBarHeight;
        }

        // Square frame, horizontally centered, clamped to 240..1200 px
        int frameSize = smallestDimension * 3 / 4;
        int minFrame = 240;
        int maxFrame = 1200;
        if (frameSize < minFrame) frameSize = minFrame;
        else if (frameSize > maxFrame) frameSize = maxFrame;

        // Example: a width of 1080 and a height of 2190 after the action bar give frameSize 810
        // (1080*3/4), left 135 and top (2190-810)/3 = 460, so the frame sits above the vertical
        // centre.
        int left = (screenWidth - frameSize) / 2;
        int top = (screenHeight - frameSize) / 3;
        frame = new Rect(left, top, left + frameSize, top + frameSize);

        int width = screenWidth;
        int height = screenHeight;

        paint.setColor(Color.WHITE);
        paint.setAlpha(0xFF);

        paint.setColor(Color.parseColor("#d6000000"));
        paint.setAlpha(0xC4);
        // Four strips cover the areas above, left of, right of and below the frame. The +1 offsets
        // start the right and bottom strips one pixel past the frame's right and bottom edges.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(getResources().getColor(R.color.color_secondary_yellow));
        int l, t, r, b;
        l = frame.left;
        t = frame.top;
        // Each corner gets two bars, one horizontal and one vertical. They are cornerLength long
        // but a fixed 10 px thick, so only their length scales with density.
        canvas.drawRect(l, t, l + cornerLength, t + 10, paint);
        canvas.drawRect(l, t, l + 10, t + cornerLength, paint);
        r = frame.right;
        canvas.drawRect(r - cornerLength, t, r, t + 10, paint);
        canvas.drawRect(r - 10, t, r, t + cornerLength, paint);
        l = frame.left;
        b = frame.bottom;
        canvas.drawRect(l, b - 10, l + cornerLength, b, paint);
        canvas.drawRect(l, b - cornerLength, l + 10, b, paint);
        r = frame.right;
        canvas.drawRect(r - cornerLength, b - 10, r, b, paint);
        canvas.drawRect(r - 10, b - cornerLength, r, b, paint);

        int m = cornerStrokeBase / 10;
        canvas.drawRect(frame.left, frame.top, frame.left + m, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + m, paint);
        canvas.drawRect(frame.right - m, frame.top, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - m, frame.right, frame.bottom, paint);
    }
}
