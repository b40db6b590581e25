/*
 * Button whose text can be drawn with a shimmer effect by a ShimmerViewHelper built from the
 * button's own paint. The getters and setters read and write the helper's fields, and the
 * text-color overrides keep the helper's primary color matched to the current text color.
 * onSizeChanged rebuilds the helper's gradient on every resize. Only on the first resize does it
 * mark the helper as set up and fire the animation-setup callback, so the callback must be
 * registered before the first layout to be notified.
 */
package barcode.scanner.views.shimmer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

// Shimmering wrapper for buttons
public class ShimmerButton extends Button {
    public ShimmerViewHelper shimmer;

    public ShimmerButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShimmerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shimmer = new ShimmerViewHelper(this, getPaint(), attrs);
        shimmer.setPrimaryColor(getCurrentTextColor());
    }

    public void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback) {
        shimmer.callback = callback;
    }

    public float getGradientX() {
        return shimmer.gradientX;
    }

    public void setGradientX(float gradientX) {
        shimmer.gradientX = gradientX;
        // Forces a redraw so the new gradientX takes effect on the next onDraw.
        shimmer.view.invalidate();
    }

    public int getPrimaryColor() {
        return shimmer.primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        shimmer.setPrimaryColor(primaryColor);
    }

    public int getReflectionColor() {
        return shimmer.reflectionColor;
    }

    public void setReflectionColor(int reflectionColor) {
        shimmer.reflectionColor = reflectionColor;
        // Before the first onSizeChanged the gradient has not been built yet, so the color is only
        // stored and gets applied when onSizeChanged builds the gradient.
        if (shimmer.isSetUp) {
            shimmer.resetLinearGradient();
        }
    }

    public void setShimmering(boolean shimmering) {
        shimmer.isShimmering = shimmering;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (shimmer != null) {
            // Runs before super.onDraw so whatever the helper sets on the shared text paint
            // applies to the text drawn in this frame.
            shimmer.onDraw();
        }
        super.onDraw(canvas);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        // shimmer is assigned only after the superclass constructor returns, and that constructor
        // may call these overrides, so shimmer can still be null here.
        if (shimmer != null) {
            shimmer.setPrimaryColor(getCurrentTextColor());
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (shimmer != null) {
            shimmer.setPrimaryColor(getCurrentTextColor());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shimmer != null) {
            shimmer.resetLinearGradient();
            if (!shimmer.isSetUp) {
                shimmer.isSetUp = true;
                if (shimmer.callback != null) {
                    shimmer.callback.onSetupAnimation(shimmer.view);
                }
            }
        }
    }
}
