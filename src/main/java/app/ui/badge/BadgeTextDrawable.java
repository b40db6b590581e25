package app.ui.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.appcompat.widget.k2_2;

import e8.p1000;

import jb.p2000;

import m8.p_2;
import m8.q_2;

import s8.p5000;

import w8.a_2;
import w8.p10000;
import w8.p7000;

/**
 * Draws text centred in a shaped badge, scaled about a pivot and shifted to stay in line with
 * anchorRect.
 */
public final class BadgeTextDrawable extends p10000 implements p_2 {

    public final Context context;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final q_2 textState = new q_2(this);
    public final k2_2 fontCallback = new k2_2(this, 1);
    public final Rect anchorRect = new Rect();

    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float pivotY = 0.5F;
    public float alpha = 1.0F;

    public CharSequence text;
    public int minWidth;
    public int minHeight;
    public int radius;
    public int margin;
    public int offsetPadding;
    public boolean adjustToBounds;
    public int horizontalInset;

    public BadgeTextDrawable(Context context, int textAppearanceResId) {
        super(context, null, 0, textAppearanceResId);
        this.context = context;
        // The paint needs the screen density to size text in pixels.
        this.textState.a.density = context.getResources().getDisplayMetrics().density;
        // Centre alignment is why drawText takes bounds.centerX() as its x.
        this.textState.a.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds;
        canvas.save();
        float xTranslation = computeHorizontalOffset();
        // Lifts the badge by the extra length of a diagonal over the radius; radius 10 gives 14.14
        // - 10, about 4.14 px up.
        float yTranslation = (float) -(Math.sqrt(2.0D) * radius - radius);
        // The pivot is the horizontal centre and the pivotY fraction of the height; 0.5 is the
        // middle.
        canvas.scale(scaleX, scaleY, getBounds().left + getBounds().width() * 0.5f, getBounds().top + getBounds().height() * pivotY);
        canvas.translate(xTranslation, yTranslation);
        // The shape is drawn first so the text lands on top of it.
        super.draw(canvas);
        if (this.text != null) {
            bounds = this.getBounds();
            float centerY = (float) bounds.centerY();
            q_2 state = this.textState;
            TextPaint textPaint = state.a;
            Paint.FontMetrics fm = this.fontMetrics;
            textPaint.getFontMetrics(fm);
            // Ascent is negative, so for ascent -20 and descent 6 the baseline sits 7 px below
            // centerY, centring the glyphs vertically.
            int textBaseline = (int) (centerY - ((fm.descent + fm.ascent) / 2.0f));
            p5000 textDrawableHelper = state.g;
            TextPaint textPaint2 = state.a;
            if (textDrawableHelper != null) {
                textPaint2.drawableState = this.getState();
                p5000 textDrawableHelper2 = state.g;
                p1000 textAppearance = state.b;
                textDrawableHelper2.e(context, textPaint2, textAppearance);
                // Maps alpha 0..1 to 0..255; it is applied only when the helper is present.
                textPaint2.setAlpha((int) (255.0f * alpha));
            }
            CharSequence text = this.text;
            canvas.drawText(text, 0, text.length(), bounds.centerX(), (float) textBaseline, textPaint2);
        }
        // Undoes the scale and translate so later drawing on this canvas is unaffected.
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        // Never shorter than minHeight, even for small text sizes.
        return (int) Math.max(textState.a.getTextSize(), minHeight);
    }

    @Override
    public int getIntrinsicWidth() {
        float textWidth = this.text == null ? 0.0F : textState.a(this.text.toString());
        // Text width plus the inset on both sides, at least minWidth; inset 8 and text 20 give 36.
        // Null text counts as zero width.
        return (int) Math.max((float) (2 * this.horizontalInset) + textWidth, minWidth);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The shape is rebuilt only in this mode, so its edge follows the new bounds.
        if (adjustToBounds) {
            p2000 builder = c.a.g();
            builder.k = buildEdgeTreatment();
            setShapeAppearanceModel(builder.a());
        }
    }

    /**
     * Returns the number of pixels the BadgeTextDrawable origin should be moved in the x direction.
     */
    public float computeHorizontalOffset() {
        Rect anchorRect = this.anchorRect;
        // The right overhang is checked first and wins. With anchor right 100, bounds right 110,
        // margin 4 and padding 2 the shift is -16. Otherwise a positive left gap shifts right,
        // else 0.
        if (anchorRect.right - getBounds().right - margin - offsetPadding < 0) {
            return (float) (anchorRect.right - getBounds().right - margin - offsetPadding);
        }
        return anchorRect.left - getBounds().left - margin + offsetPadding > 0
                ? (float) (anchorRect.left - getBounds().left - margin + offsetPadding) : 0.0F;
    }

    public a_2 buildEdgeTreatment() {
        // Opposite in sign to the draw shift.
        float horizontalOffset = -this.computeHorizontalOffset();
        // Width 40 and radius 10 give (40 - 14.14) / 2, about 12.93.
        float maxEdgeOffset = (float) (this.getBounds().width() - Math.sqrt(2.0D) * (double) this.radius) / 2.0F;
        // Clamp the offset to the range [-maxEdgeOffset, maxEdgeOffset].
        horizontalOffset = Math.min(Math.max(horizontalOffset, -maxEdgeOffset), maxEdgeOffset);
        return new a_2(new p7000(radius), horizontalOffset);
    }
}
