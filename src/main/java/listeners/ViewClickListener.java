package listeners;

import android.view.View;

/**
 * The click part of a view that also takes long presses (LongPressTouchListener).
 */
public interface ViewClickListener extends View.OnClickListener {
}
