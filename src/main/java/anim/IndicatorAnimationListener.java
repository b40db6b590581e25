package anim;

import android.animation.ValueAnimator;

import barcode.scanner.qrcode.reader.flashlight.SplashActivity;
import barcode.scanner.views.IndicatorTextView;

/**
 * R8-merged update listener. sel 2: SplashActivity's progress (int 0..100) sets the clip level
 * of its progress drawable (0..10000). sel 4: IndicatorTextView's pulse (float 0..0.85) sets the
 * highlight paint's alpha and redraws.
 */
public class IndicatorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int sel;

    public IndicatorAnimationListener(Object target, int sel) {
        this.target = target;
        this.sel = sel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (sel == 2) {
            SplashActivity activity = (SplashActivity) target;
            if (activity.progressDrawable != null) {
                // Progress 0..100 times 100 gives level 0..10000; 45 gives 4500.
                activity.progressDrawable.setLevel(((Integer) animation.getAnimatedValue()) * 100);
            }
        } else if (sel == 4) {
            IndicatorTextView view = (IndicatorTextView) target;
            // A pulse value of 0.85 gives alpha 216 (255 × 0.85 = 216.75, truncated).
            view.paint.setAlpha((int) (255 * (Float) animation.getAnimatedValue()));
            view.invalidate();
        }
    }
}
