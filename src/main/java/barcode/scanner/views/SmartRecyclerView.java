package barcode.scanner.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Recycler view that keeps running totals of scroll deltas and reports the vertical total to a
 * single listener.
 */
public class SmartRecyclerView extends RecyclerView {

    private ScrollListener scrollListener;
    private int totalDx, totalDy;

    public SmartRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set a listener to be notified that the scroll position changed.
     * <p>
     * The total vertical scroll offset is passed to the listener.
     *
     * @param scrollListener listener for the view scroll position
     */
    public void setOnScrollChangedListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // Totals are summed from deltas since creation and never reset, so after the adapter
        // changes they may drift from the real offset; totalDx is kept but never reported.
        totalDx += dx;
        totalDy += dy;

        // Only one listener is kept; setting another replaces it, and null stops notifications.
        if (scrollListener != null)
            scrollListener.onOffsetChanged(totalDy);
    }

    public interface ScrollListener {
        void onOffsetChanged(int totalOffsetY);
    }
}
