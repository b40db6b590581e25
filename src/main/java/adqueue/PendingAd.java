package adqueue;

/** A loaded list ad waiting for a slot: adInfo is the ad unit to show it from, timestamp when it arrived (ms). */
public final class PendingAd {
    public final String placement;
    public final String adInfo;
    public final long timestamp;

    /**
     * Fields are stored as given, with no null or range check.
     */
    public PendingAd(String placement, String adInfo, long timestamp) {
        this.placement = placement;
        this.adInfo = adInfo;
        this.timestamp = timestamp;
    }
}
