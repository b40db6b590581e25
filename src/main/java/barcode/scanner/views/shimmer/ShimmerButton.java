package barcode.scanner.views.shimmer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

// Shimmering wrapper for buttons
public class ShimmerButton extends Button {
    public p1000 shimmer;

    public ShimmerButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShimmerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created before any setter or draw callback can use it; the null checks below cover
        // callbacks the superclass constructor may fire first.
        shimmer = new p1000(this, getPaint(), attrs);
        // Seeds the shimmer with the current text colour.
        shimmer.c(getCurrentTextColor());
    }

    public void setAnimationSetupCallback(p1000.p1000_2 callback) {
        shimmer.j = callback;
    }

    public float getGradientX() {
        return shimmer.c;
    }

    public void setGradientX(float gradientX) {
        shimmer.c = gradientX;
        // Changing the gradient position needs a redraw to become visible.
        shimmer.a.invalidate();
    }

    public int getPrimaryColor() {
        return shimmer.f;
    }

    public void setPrimaryColor(int primaryColor) {
        shimmer.f = primaryColor;
        // Only rebuilds once the first size change has happened; before that the size-change
        // handler does the rebuild.
        if (shimmer.i) {
            shimmer.b();
        }
    }

    public int getReflectionColor() {
        return shimmer.g;
    }

    public void setReflectionColor(int reflectionColor) {
        shimmer.g = reflectionColor;
        if (shimmer.i) {
            shimmer.b();
        }
    }

    public void setShimmering(boolean shimmering) {
        shimmer.h = shimmering;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (shimmer != null) {
            shimmer.a();
        }
        super.onDraw(canvas);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (shimmer != null) {
            // Both overloads resync the shimmer so it follows the colour actually resolved for the
            // current state.
            shimmer.c(getCurrentTextColor());
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (shimmer != null) {
            shimmer.c(getCurrentTextColor());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shimmer != null) {
            shimmer.b();
            // The setup callback fires only on the first size change, once the view has real
            // dimensions.
            if (!shimmer.i) {
                shimmer.i = true;
                if (shimmer.j != null) {
                    shimmer.j.a(shimmer.a);
                }
            }
        }
    }
}
