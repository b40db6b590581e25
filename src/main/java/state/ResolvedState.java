package state;

/** A state whose value has been applied. */
public class ResolvedState implements State {
    /**
     * The value that was applied; null is not rejected.
     */
    public final Object value;

    public ResolvedState(Object value) {
        this.value = value;
    }
}
