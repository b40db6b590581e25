package barcode.scanner.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * This custom text view applies the medium Roboto (sans-serif-medium) typeface where the platform
 * supports it, and the plain sans serif typeface otherwise.
 */
public class RobotoMediumTextView extends AppCompatTextView {

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so the typeface is applied in one place.
        this(context, attrs, 0);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

        // The medium family exists only from Lollipop on; older versions get plain sans serif, so
        // text there renders at normal weight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }else setTypeface(Typeface.SANS_SERIF);
    }

}
