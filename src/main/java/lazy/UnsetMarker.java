package lazy;

/**
 * The marker a LazyValue holds until its initializer has run.
 */
public final class UnsetMarker {
    public static final UnsetMarker UNSET = new UnsetMarker();

    private UnsetMarker() {
    }
}
