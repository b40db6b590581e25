package viewaction;

import android.view.View;

/**
 * R8-merged view action: performed on a view, answers whether it was handled.
 */
public interface ViewClickListener {
    /**
     * Returns whether the action handled this view.
     */
    boolean onClick(View view);
}
