/*
 * Keeps the ad slot layout of a list and fills those slots from the shared pending-ad queue. Row
 * counts and position translation go through PositionMap. AdLoadCallback is built here, shares its
 * lock with loadAd, and calls fillAds when ads arrive. fillAds picks slots inside the scan range,
 * and loadAd takes one queued ad for each slot, records it in the map and asks the host adapter to
 * redraw.
 */
package ads.nativelist;

import adqueue.PendingAd;
import adqueue.PendingItemQueue;
import adqueue.QueueItem;

import com.google.android.material.datepicker.d_2;

import java.util.TreeSet;

public final class AdContainer implements ControllerHost {
    public final PositionMap positions;
    public final AdLoadCallback adListener;
    public final d_2 source;
    public AdapterDataHost host;
    public AdLayoutParams adSize;

    /**
     * Building the callback also stores it in the static PendingItemQueue.adLoadCallback, so the
     * most recently built container's callback replaces any earlier one.
     */
    public AdContainer(d_2 source) {
        this.adSize = AdLayoutParams.ZERO;
        this.source = source;
        this.positions = new PositionMap(source);
        this.adListener = new AdLoadCallback(this);
        source.toString();
    }

    /**
     * Turns a data item count into a row count that includes ad rows. Counts 0, 1, 4 and 7 return
     * 0, 2, 6 and 10 without consulting the map. Any other count adds adjust of the last data
     * index, e.g. slots {2, 5} and 5 items give adjust(4, false) = 2, so 7 rows.
     */
    public final int mapCount(int position) {
        PositionMap a = this.positions;

        if (position == 0) {
            return 0;
        }

        if (position == 1) {
            return position + 1;
        }

        if (position == 4) {
            return position + 2;
        }

        if (position == 7) {
            return position + 3;
        }

        return position + a.adjust(position - 1, false);
    }

    /**
     * Returns -1 for an ad row; otherwise it subtracts the slots before the row, e.g. slots {2, 5}
     * make row 3 data item 2.
     */
    public final int toDataPosition(int position) {
        PositionMap a = this.positions;

        if (a.hasAd(position)) {
            return -1;
        }
        else {
            return position - a.adjust(position, true);
        }
    }

    public final void fillAds() {
        AdLoadCallback callback;

        // First fill ad slots that have never received an ad
        while (true) {
            callback = this.adListener;
            if (!callback.hasPending())
                break;

            PositionMap map = this.positions;
            int position = map.rangeStart;
            int target = -1;

            // A bound of -1 means no range is known, so nothing is scanned and the loop ends.
            if (position != -1 && map.rangeEnd != -1) {
                int adjustedPosition = position;

                while (adjustedPosition <= map.rangeEnd) {
                    if (map.hasAd(adjustedPosition) && !map.loaded.contains(adjustedPosition)) {
                        target = adjustedPosition;
                        break;
                    }
                    ++adjustedPosition;
                }
            }

            if (target == -1)
                break;

            // When loadAd places an ad the slot joins loaded, so the next scan moves past it; the
            // loop ends once the queue empties or no unloaded slot is left in range.
            this.loadAd(target);
        }
        // Then replace ads marked as stale
        while (callback.hasPending()) {
            PositionMap map = this.positions;
            int position = map.rangeStart;
            int target = -1;
            int iterator;

            if (position != -1 && map.rangeEnd != -1) {
                iterator = position;

                while (iterator <= map.rangeEnd) {
                    if (map.hasAd(iterator) && map.stale.contains(iterator)) {
                        target = iterator;
                        break;
                    }
                    ++iterator;
                }
            }

            if (target == -1)
                break;

            // A slot leaves the stale set only when the ad placed there is under an hour old, so
            // an expired replacement keeps the same slot selected and takes the next queued ad.
            this.loadAd(target);
        }
    }

    /**
     * Places the next queued ad at the given row. The poll and the re-queue of its placement
     * happen under the callback's lock, the same lock hasPending takes. With nothing queued the
     * map is left unchanged.
     */
    public final void loadAd(int position) {
        PendingAd pendingAd;

        synchronized (this.adListener.lock) {
            pendingAd = (PendingAd) PendingItemQueue.pendingItems.poll();
            if (pendingAd != null)
                PendingItemQueue.addAvailableItem(new QueueItem(pendingAd.placement));
        }

        if (pendingAd == null)
            return;

        PositionMap map = this.positions;

        map.placements.put(position, pendingAd.adInfo);
        map.loaded.add(position);

        // Ads fetched more than an hour ago are marked stale
        boolean isExpired = (System.currentTimeMillis() - pendingAd.timestamp) > 3600000L;

        TreeSet<Integer> staleSet;
        if (isExpired) {
            staleSet = map.stale;
            staleSet.add(position);
        } else {
            staleSet = map.stale;
            staleSet.remove(position);
        }

        if (!map.stale.isEmpty()) {
            map.stale.toString();
        }

        AdapterDataHost host = this.host;
        // Redrawing requires host to be an AdWrapperAdapter, since any other AdapterDataHost makes
        // the cast throw ClassCastException; a null host skips the redraw.
        if (host != null) {
            ((AdWrapperAdapter) host).notifyDataSetChanged();
        }
    }
}
