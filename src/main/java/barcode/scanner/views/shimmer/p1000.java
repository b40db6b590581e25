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
 * Fields: a view, c gradientX, f primary colour, g reflection colour, h shimmering, i set up,
 * j setup callback. a() = onDraw, b() = rebuild the gradient, c(int) = primary colour.
 */
public class p1000 {
    /** Animation setup callback, called once the view has its size. */
    public interface p1000_2 {
        void a(View target);
    }

    public final View a;
    public final Paint paint;
    public float c;
    public int f;
    public int g = 0xFFFFFFFF;
    public boolean h;
    public boolean i;
    public p1000_2 j;
    public LinearGradient gradient;
    public final Matrix matrix = new Matrix();

    public p1000(View view, Paint paint, AttributeSet attrs) {
        this.a = view;
        this.paint = paint;
    }

    public void a() {
        if (h && gradient != null) {
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            matrix.setTranslate(2 * c, 0);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    public void b() {
        gradient = new LinearGradient(-a.getWidth(), 0, 0, 0, new int[]{f, g, f},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void c(int primaryColor) {
        f = primaryColor;
        if (i) {
            b();
        }
    }
}
