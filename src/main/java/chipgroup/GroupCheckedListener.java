/*
 * Passes a chip's checked changes into its SelectionGroup and notifies the group only when select
 * or deselect reports a change.
 */
package chipgroup;

import selection.CheckedStateListener;
import selection.SelectionGroup;

/**
 * A chip's internal listener that belongs to a selection group.
 */
public final class GroupCheckedListener implements CheckedStateListener {
    public final SelectionGroup group;

    public GroupCheckedListener(SelectionGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(Object item, boolean checked) {
        // An uncheck goes through deselect with the group's requireSelection flag, and
        // notifyChanged runs only on a true result, so a change that does nothing stays silent.
        if (checked ? group.select(item) : group.deselect(item, group.requireSelection)) {
            group.notifyChanged();
        }
    }
}
