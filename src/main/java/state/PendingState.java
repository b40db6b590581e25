package state;

/** A state whose value is known but not yet applied. */
public class PendingState implements State {
    /**
     * The value that is still to be applied; null is not rejected.
     */
    public final Object value;

    public PendingState(Object value) {
        this.value = value;
    }
}
