/*
 * Image view that reports its own visibility changes by toggling a drop-down arrow on a related
 * text view. setVisibilityChangeListener stores the listener, and setVisibility, after applying
 * the change, reads that listener as a MultiCallbackDispatcher whose owner is a
 * CalendarCreatorFragment and whose payload is an entry holding the TextView.
 */
package barcode.scanner.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.MultiCallbackDispatcher;

import barcode.scanner.qrcode.reader.flashlight.R;

import app.creator.CalendarCreatorFragment;

import java.util.Map;

import listener.VisibilityListener;

import androidx.core.content.res.ResourcesCompat;

public class VisibilityObservableImageView extends AppCompatImageView {

    public VisibilityListener visibilityListener;

    public VisibilityObservableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityObservableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibilityListener != null) {
            // The stored listener must really be a MultiCallbackDispatcher carrying those owner
            // and payload types, or these casts throw ClassCastException.
            MultiCallbackDispatcher callbackDispatcher = (MultiCallbackDispatcher) this.visibilityListener;
            CalendarCreatorFragment fragment = (CalendarCreatorFragment) callbackDispatcher.owner;
            Map.Entry<Integer, TextView> entry = (Map.Entry<Integer, TextView>) callbackDispatcher.payload;
            // VISIBLE clears all compound drawables of the text, GONE puts the arrow at its right
            // end using intrinsic bounds, and INVISIBLE leaves the text unchanged.
            if (visibility == VISIBLE) {
                entry.getValue().setCompoundDrawables(null, null, null, null);
            } else if (visibility == GONE) {
                TextView textView = entry.getValue();
                Drawable drawable = ResourcesCompat.getDrawable(fragment.getResources(),
                        R.drawable.ic_arrow_drop_down, null);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    public void setVisibilityChangeListener(VisibilityListener visibilityChangeListener) {
        this.visibilityListener = visibilityChangeListener;
    }
}
