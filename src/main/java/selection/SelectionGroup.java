package selection;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The checked items of a group of chips (material's CheckableGroup): with singleSelection a new
 * selection clears the others; with requireSelection the last checked item can't be cleared.
 */
public final class SelectionGroup {
    /**
     * LinkedHashSet holds each item once and keeps the order in which items were checked.
     */
    public final Set<Object> checked = new LinkedHashSet<>();
    public boolean singleSelection;
    public boolean requireSelection;
    public Runnable onChange;

    /** Returns whether the selection changed. */
    public boolean select(Object item) {
        if (checked.contains(item)) {
            return false;
        }
        if (singleSelection) {
            // Single selection drops every other item, so at most one item stays checked.
            checked.clear();
        }
        checked.add(item);
        return true;
    }

    /** Returns whether the selection changed; refuses to clear the last item when required. */
    public boolean deselect(Object item, boolean requireSelection) {
        if (!checked.contains(item)) {
            return false;
        }
        // Uses the argument, not the requireSelection field; when it is true, the last checked
        // item stays checked.
        if (requireSelection && checked.size() == 1) {
            return false;
        }
        checked.remove(item);
        return true;
    }

    public void notifyChanged() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
