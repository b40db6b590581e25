package adqueue;

/** A request for one more list ad: placement is the native ad unit to load. */
public final class QueueItem {
    public final String placement;

    /**
     * No check: placement reaches the ad manager exactly as passed.
     */
    public QueueItem(String placement) {
        this.placement = placement;
    }
}
