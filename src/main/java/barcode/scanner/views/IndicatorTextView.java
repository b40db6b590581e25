/*
 * Text view that, while active, draws a yellow rounded rectangle behind its text and pulses it
 * with a repeating animator. setActive toggles the state and starts or cancels the pulse,
 * visibility changes pause and resume it, and detaching cancels it. The update listener,
 * IndicatorAnimationListener with mode 4, receives this view, and onDraw fills bounds, which
 * onSizeChanged keeps at the full view size.
 */
package barcode.scanner.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import anim.IndicatorAnimationListener;

import barcode.scanner.qrcode.reader.flashlight.R;

public class IndicatorTextView extends AppCompatTextView {

    public final RectF bounds = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public boolean active;

    public IndicatorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IndicatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.color_primary_yellow));
    }

    public final void setActive(boolean active) {
        // Returning on an unchanged state means repeated setActive(true) calls never restart a
        // running pulse.
        if (this.active == active) {
            return;
        }
        this.active = active;

        if (active) {
            startPulse();
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                // Redraw after cancelling so the rectangle, no longer drawn once active is false,
                // disappears at once.
                invalidate();
            }
        }
    }

    public final void startPulse() {
        if (animator == null) {
            // Built once and reused: values run 0 to 0.85 in 800 ms and reverse forever, so one
            // full 0 to 0.85 to 0 cycle takes 1.6 s.
            animator = ValueAnimator.ofFloat(0f, .85f).setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new IndicatorAnimationListener(this, 4));
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (active) {
            // Corner radius is 2 dp from system display metrics, and the shape is drawn before
            // super.onDraw so the text lands on top.
            canvas.drawRoundRect(bounds,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics()),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics()), paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0f, 0f, w, h);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible resumes the pulse only if still active; any other visibility stops it
        // so no animation runs while hidden.
        if (visibility == VISIBLE) {
            if (active) {
                startPulse();
            }
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                invalidate();
            }
        }
    }
}
