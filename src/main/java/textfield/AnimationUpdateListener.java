/*
 * Applies each frame of a ValueAnimator to the clear-text icon view: id 0 drives its alpha, and
 * any other id drives its X and Y scale together.
 */
package textfield;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int _id;
    public final ClearTextIconDelegate delegate;

    public AnimationUpdateListener(ClearTextIconDelegate delegate, int i) {
        this._id = i;
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this._id) {
            case 0:
                IconDelegate alphaDelegate = this.delegate;
                alphaDelegate.getClass();
                // The animator must produce Float values; an Integer or any other animated value
                // throws ClassCastException here.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                alphaDelegate.iconView.setAlpha(floatValue);
                return;
            default:
                IconDelegate scaleDelegate = this.delegate;
                scaleDelegate.getClass();
                float floatValue2 = (Float) valueAnimator.getAnimatedValue();
                // Both axes get the same value, so the icon scales uniformly around its pivot.
                scaleDelegate.iconView.setScaleX(floatValue2);
                scaleDelegate.iconView.setScaleY(floatValue2);
                return;
        }
    }
}
