package selection;

/**
 * Told when a checkable item's checked state changes (material's MaterialCheckable listener).
 */
public interface CheckedStateListener {
    /**
     * checked is the item's state after the change.
     */
    void onCheckedChanged(Object item, boolean checked);
}
