/*
 * Text view that paints a gold badge under its text: a rounded rectangle in one shade, an arc and
 * a curved right-hand panel in a second shade, and a VIP icon. The constructor fixes the arc box
 * and loads the icon bitmap; onSizeChanged sizes the background, places the icon and rebuilds the
 * panel path; onDraw only paints those cached shapes. Until onSizeChanged has run, bounds,
 * iconBounds and path are empty, so nothing but the arc shows.
 */
package barcode.scanner.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import barcode.scanner.qrcode.reader.flashlight.R;

public class PremiumTextView extends AppCompatTextView {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final int colorStart = Color.parseColor("#EDBF6B");
    public final int colorEnd = Color.parseColor("#EEB95E");
    public final RectF arcBounds = new RectF();
    public final RectF iconBounds = new RectF();
    public final Path path = new Path();
    public final CornerPathEffect cornerEffect = new CornerPathEffect(dpToPx(8));
    public Bitmap icon;

    public PremiumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PremiumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float cornerSize = dpToPx(8);
        paint.setStyle(Paint.Style.FILL);
        // Example at density 2: inset 11.2 px, radius 40 px, diameter 80, top -56, giving an arc
        // box from (11.2, -56) to (91.2, 24) that starts above the view.
        float inset = Math.abs(cornerSize * -0.7f);
        float radius = dpToPx(20);
        float diameter = radius * 2f;
        float top = -0.7f * diameter;
        arcBounds.set(inset, 0 + top, inset + diameter, diameter + top);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_settings_vip);
        // The cast requires a bitmap-based drawable; any other drawable type throws
        // ClassCastException here.
        icon = ((BitmapDrawable) drawable).getBitmap();
    }

    public static float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap comes from the shared resource cache, so it is kept and not recycled here.
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final Paint paint = this.paint;
        paint.setColor(colorStart);
        canvas.drawRoundRect(bounds, dpToPx(8), dpToPx(8), paint);

        paint.setColor(colorEnd);
        // Sweeping 0 to 180 degrees draws the lower half of the circle, the part that falls inside
        // the view since the box starts above it.
        canvas.drawArc(arcBounds, 0f, 180f, false, paint);

        // The path effect rounds the panel's corners by 8 dp and is cleared after use so the
        // shared paint does not round later shapes.
        paint.setPathEffect(cornerEffect);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);

        try {
            // Any exception from drawing the icon is swallowed so the text is still drawn.
            canvas.drawBitmap(icon, null, iconBounds, null);
        } catch (Exception e) {

        }

        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, getWidth(), getHeight());
        // The icon's right edge sits 44 dp from the view's right edge and it is centred
        // vertically, sized by the bitmap's pixel dimensions.
        float right = getWidth() - dpToPx(44);
        float top = (getHeight() - icon.getHeight()) / 2f;
        iconBounds.set(right - icon.getWidth(), top, right, top + icon.getHeight());

        path.reset();
        // Example, width 300 px at density 2: top edge starts at x 171, bottom edge ends at x 91
        // (171 minus 80), and the curve back to the top uses a control point at about x 117.7 at
        // mid-height.
        path.moveTo(getWidth() * .57f, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth() * .57f - dpToPx(40), getHeight());
        path.quadTo(getWidth() * .57f - dpToPx(40) / 3f * 2f, getHeight() / 2f, getWidth() * .57f, 0);
    }
}
