/*
 * Draws a Material shape holding one line of centered text, scaled about an adjustable pivot and
 * shifted sideways relative to anchorRect. draw gets the sideways shift from
 * computeHorizontalOffset and moves the canvas by it. When adjustToBounds is set, each bounds
 * change rebuilds the bottom edge via buildEdgeTreatment, placing a marker of the given radius at
 * the negated, clamped shift. TextDrawableHelper owns the text paint, measures text width for the
 * intrinsic size and calls onTextSizeChange back to redraw.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.appcompat.widget.k2_2;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class BadgeTextDrawable extends MaterialShapeDrawable implements TextDrawableHelper.TextDrawableDelegate {

    public final Context context;
    /**
     * Reused on every draw to read ascent and descent without allocating.
     */
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final TextDrawableHelper textState = new TextDrawableHelper(this);
    public final k2_2 fontCallback = new k2_2(this, 1);
    public final Rect anchorRect = new Rect();

    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float pivotY = 0.5F;
    /**
     * Opacity from 0 to 1, turned into a 0 to 255 paint alpha in draw, and only when a text
     * appearance is set.
     */
    public float alpha = 1.0F;

    public CharSequence text;
    public int minWidth;
    public int minHeight;
    /**
     * Size of the bottom-edge marker; it also sets how far draw lifts the shape.
     */
    public int radius;
    public int margin;
    public int offsetPadding;
    public boolean adjustToBounds;
    public int horizontalInset;

    public BadgeTextDrawable(Context context, int textAppearanceResId) {
        super(context, null, 0, textAppearanceResId);
        this.context = context;
        this.textState.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        // Center alignment makes the x passed to drawText the middle of the text, and draw sets
        // that x to the bounds' center.
        this.textState.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds;
        canvas.save();
        float xTranslation = computeHorizontalOffset();
        // Lifts the shape by √2·radius − radius; a radius of 10 gives about 4.14 px upward.
        float yTranslation = (float) -(Math.sqrt(2.0D) * radius - radius);
        // The scale is applied before the translation, so it pivots about the untranslated bounds:
        // their horizontal center and pivotY of their height.
        canvas.scale(scaleX, scaleY, getBounds().left + getBounds().width() * 0.5f, getBounds().top + getBounds().height() * pivotY);
        canvas.translate(xTranslation, yTranslation);
        super.draw(canvas);
        if (this.text != null) {
            bounds = this.getBounds();
            float centerY = (float) bounds.centerY();
            TextDrawableHelper state = this.textState;
            TextPaint textPaint = state.getTextPaint();
            Paint.FontMetrics fm = this.fontMetrics;
            textPaint.getFontMetrics(fm);
            // ascent is negative, so this centers glyphs vertically: an ascent of −20 and a
            // descent of 5 give centerY + 7.5, truncated to an int.
            int textBaseline = (int) (centerY - ((fm.descent + fm.ascent) / 2.0f));
            TextAppearance textDrawableHelper = state.getTextAppearance();
            TextPaint textPaint2 = state.getTextPaint();
            if (textDrawableHelper != null) {
                textPaint2.drawableState = this.getState();
                // The helper applies its text appearance with its own font callback (fields g and b in R8's build).
                state.updateTextPaintDrawState(context);
                textPaint2.setAlpha((int) (255.0f * alpha));
            }
            CharSequence text = this.text;
            canvas.drawText(text, 0, text.length(), bounds.centerX(), (float) textBaseline, textPaint2);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.max(textState.getTextPaint().getTextSize(), minHeight);
    }

    @Override
    public int getIntrinsicWidth() {
        float textWidth = this.text == null ? 0.0F : textState.getTextWidth(this.text.toString());
        // Text width 30 with horizontalInset 8 gives 46; a minWidth of 50 would raise it to 50.
        return (int) Math.max((float) (2 * this.horizontalInset) + textWidth, minWidth);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The marker offset depends on the bounds, so the bottom edge is rebuilt on each change
        // while adjustToBounds is set.
        if (adjustToBounds) {
            ShapeAppearanceModel.Builder builder = getShapeAppearanceModel().toBuilder();
            builder.setBottomEdge(buildEdgeTreatment());
            setShapeAppearanceModel(builder.build());
        }
    }

    /**
     * Returns the number of pixels the BadgeTextDrawable origin should be moved in the x direction.
     */
    public float computeHorizontalOffset() {
        Rect anchorRect = this.anchorRect;
        // The right-side test takes precedence: anchor right 100, bounds right 110, margin 4 and
        // offsetPadding 2 give −16, a 16 px shift left.
        if (anchorRect.right - getBounds().right - margin - offsetPadding < 0) {
            return (float) (anchorRect.right - getBounds().right - margin - offsetPadding);
        }
        // Otherwise a positive left-side value shifts right, and if neither test fires the offset
        // is 0.
        return anchorRect.left - getBounds().left - margin + offsetPadding > 0
                ? (float) (anchorRect.left - getBounds().left - margin + offsetPadding) : 0.0F;
    }

    public OffsetEdgeTreatment buildEdgeTreatment() {
        float horizontalOffset = -this.computeHorizontalOffset();
        // Width 100 and radius 10 give (100 − 14.14) / 2 ≈ 42.9, the largest offset allowed either
        // way.
        float maxEdgeOffset = (float) (this.getBounds().width() - Math.sqrt(2.0D) * (double) this.radius) / 2.0F;
        // Clamp the offset to the range [-maxEdgeOffset, maxEdgeOffset].
        horizontalOffset = Math.min(Math.max(horizontalOffset, -maxEdgeOffset), maxEdgeOffset);
        return new OffsetEdgeTreatment(new MarkerEdgeTreatment(radius), horizontalOffset);
    }

    /** The text size changed: redraw (TextDrawableHelper.TextDrawableDelegate). */
    @Override
    public void onTextSizeChange() {
        invalidateSelf();
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }
}
