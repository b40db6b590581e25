package chipgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import app.creator.CheckedChangeDispatcher;
import selection.CheckedStateListener;

/**
 * A Chip whose checked changes go through CheckedChangeDispatcher's chip case: first the group's
 * internal listener l, then the user's listener k.
 */
public class GroupChip extends Chip {
    public CheckedStateListener l;
    public CompoundButton.OnCheckedChangeListener k;

    public GroupChip(Context context) {
        this(context, null);
    }

    public GroupChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This goes through super because this class's override only stores the user listener; the
        // dispatcher then calls l, then k.
        super.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // This only stores the listener, so the dispatcher and the group listener l keep running;
        // null clears just the user listener.
        this.k = listener;
    }
}
