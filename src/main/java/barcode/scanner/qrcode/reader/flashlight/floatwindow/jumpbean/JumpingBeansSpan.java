/*
 * Makes one character jump in a loop. The first time the text is measured or drawn,
 * initIfNecessary starts a ValueAnimator that repeats forever, and each value it produces becomes
 * the paint's baseline shift. On every update the span stores the new shift and invalidates the
 * TextView, which then draws again through updateDrawState. Once the view has been
 * garbage-collected, teardown cancels the animator and drops its listeners.
 */
package barcode.scanner.qrcode.reader.flashlight.floatwindow.jumpbean;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Lifts its character up and down in a loop by shifting the baseline.
 */
public final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<TextView> textView;
    private final int delay;
    private final int loopDuration;
    private final float animRange;
    private int shift;
    private ValueAnimator jumpAnimator;

    public JumpingBeansSpan(TextView textView, int loopDuration, int position, int waveCharOffset, float animRange) {
        this.textView = new WeakReference<>(textView);
        // The delay grows with the character's position. For example, position 2 with a 48 ms
        // offset waits 96 ms before its first jump.
        this.delay = waveCharOffset * position;
        this.loopDuration = loopDuration;
        this.animRange = animRange;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        // Measuring and drawing both apply the same current shift, so layout and drawing agree on
        // where the character sits.
        initIfNecessary(tp.ascent());
        tp.baselineShift = shift;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        initIfNecessary(tp.ascent());
        tp.baselineShift = shift;
    }

    /**
     * Creates the animator only once per span. It is built lazily here because the jump height
     * comes from the paint's ascent, which is first available in these callbacks.
     */
    private void initIfNecessary(float ascent) {
        if (jumpAnimator != null) {
            return;
        }
        shift = 0;
        final float range = Math.abs(animRange);
        // Ascent is negative, so half of it is a negative baseline shift: the character rises by
        // half the font's ascent.
        jumpAnimator = ValueAnimator.ofInt(0, (int) ascent / 2);
        jumpAnimator.setDuration(loopDuration).setStartDelay(delay);
        jumpAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // The character jumps during the first animRange fraction of each loop and rests
                // for the remainder. With 0.65, an input of 0.325 gives sin(pi/2) = 1, the peak,
                // and any input above 0.65 gives 0, back on the baseline.
                return input > range ? 0f : (float) Math.sin((input / range) * Math.PI);
            }
        });
        jumpAnimator.setRepeatCount(ValueAnimator.INFINITE);
        jumpAnimator.setRepeatMode(ValueAnimator.RESTART);
        jumpAnimator.addUpdateListener(this);
        jumpAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextView view = textView.get();
        if (view == null) {
            teardown();
        } else if (view.isAttachedToWindow()) {
            shift = (int) animation.getAnimatedValue();
            view.invalidate();
        }
    }

    public void teardown() {
        if (jumpAnimator != null) {
            jumpAnimator.cancel();
            jumpAnimator.removeAllListeners();
            jumpAnimator.removeAllUpdateListeners();
        }
        textView.clear();
    }
}
