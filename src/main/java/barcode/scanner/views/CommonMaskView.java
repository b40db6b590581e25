package barcode.scanner.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Draws a fading circle that grows from a fixed 60 dp radius up to half the view width, and
 * repeats it once.
 */
public class CommonMaskView extends View {
    public Paint paint;
    public int alpha = 0;
    public int maxRadius = 0;
    public int minRadius = 0;
    private int radius = 0;
    public Handler handler = null;
    public Runnable delayRunnable = null;

    public AtomicBoolean delayElapsed = null;

    private int centerX = 0;
    private int centerY = 0;
    private int startCount = 0;

    public ValueAnimator rippleAnimator;

    public CommonMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handler = new MaskHandler(this);
        delayRunnable = new DelayRunnable(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(16,31,50,220));
        // Nothing is drawn until the delay runnable sets this flag.
        delayElapsed = new AtomicBoolean(false);
        minRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
    }

    public final void startAnimation() {
        // Counts every call, so at most two ripples run: the first start and one repeat about 300
        // ms after it ends.
        startCount += 1;

        if (startCount > 2) {
            return;
        }

        centerX = (getRight() - getLeft()) / 2;
        centerY = (getBottom() - getTop()) / 2;
        maxRadius = getWidth() / 2;

        // Leaves if the view has not been laid out; the call still uses up one of the two allowed
        // starts.
        if (centerX == 0 || centerY == 0 || maxRadius == 0) {
            return;
        }

        rippleAnimator = ValueAnimator.ofFloat(minRadius, maxRadius);
        rippleAnimator.setDuration(600);
        rippleAnimator.addUpdateListener(new RadiusUpdateListener(this));
        rippleAnimator.addListener(new AnimationEndListener(this));
        rippleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skips drawing until startAnimation has recorded a non-zero size.
        if (centerX == 0 || centerY == 0 || maxRadius == 0) {
            return;
        }

        if (delayElapsed.get()) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public void setRippleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    final class MaskHandler extends Handler {
        private CommonMaskView owner;
        MaskHandler(CommonMaskView owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            owner.startAnimation();
        }
    }

    final class DelayRunnable implements Runnable {
        private CommonMaskView owner;
        DelayRunnable(CommonMaskView owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.delayElapsed.set(true);
            owner.startAnimation();
        }
    }

    final class AnimationEndListener extends AnimatorListenerAdapter {
        private CommonMaskView owner;
        AnimationEndListener(CommonMaskView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Asks the handler to start the ripple again after 300 ms; startCount stops it after
            // the second run.
            owner.handler.sendEmptyMessageDelayed(0, 300);
        }
    }

    final class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private CommonMaskView owner;
        RadiusUpdateListener(CommonMaskView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            owner.radius = (int) value;
            // Alpha goes linearly from 255 at minRadius to 0 at maxRadius. With radius 60, 120,
            // 180 it is 255, 127, 0. The values are unclamped, and if maxRadius equals minRadius
            // the float division gives NaN.
            owner.alpha = (int) ((1 - (value - owner.minRadius) / (owner.maxRadius - owner.minRadius)) * 255);
            owner.paint.setAlpha(owner.alpha);
            owner.invalidate();
        }
    }
}
