/*
 * Makes the shimmer by moving a gradient shader on the host view's Paint. resetLinearGradient
 * builds a gradient one view-width wide that lies just left of the view. While isShimmering is
 * set, onDraw shifts the gradient by twice gradientX; otherwise it removes the shader.
 */
package barcode.scanner.views.shimmer;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shimmer helper of ShimmerButton (the Shimmer-android ShimmerViewHelper as the app inlined it):
 * a horizontal gradient primary -> reflection -> primary moved along the text by gradientX.
 */
public class ShimmerViewHelper {
    /** Animation setup callback, called once the view has its size. */
    public interface AnimationSetupCallback {
        void onSetupAnimation(View target);
    }

    public final View view;
    public final Paint paint;
    public float gradientX;
    public int primaryColor;
    public int reflectionColor = 0xFFFFFFFF;
    public boolean isShimmering;
    public boolean isSetUp;
    public AnimationSetupCallback callback;
    public LinearGradient gradient;
    public final Matrix matrix = new Matrix();

    public ShimmerViewHelper(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
    }

    public void onDraw() {
        if (isShimmering && gradient != null) {
            // Re-attaches the gradient when the shader has been cleared, for example by the else
            // branch on an earlier non-shimmering frame.
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            // The gradient spans -width..0, so with gradientX at half the width the translation is
            // one width and the bright middle passes over the view.
            matrix.setTranslate(2 * gradientX, 0);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    public void resetLinearGradient() {
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0, new int[]{primaryColor, reflectionColor, primaryColor},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        // Before setup the new colour is only stored. It takes effect the next time
        // resetLinearGradient runs.
        if (isSetUp) {
            resetLinearGradient();
        }
    }
}
