/*
 * Holds the list positions of the ad slots and which of them have ads, and converts between list
 * rows and data indexes. keys is filled once from source.f. loaded, stale and placements are
 * written by AdContainer.loadAd, and rangeStart and rangeEnd bound the slots fillAds scans.
 */
package ads.nativelist;

import com.google.android.material.datepicker.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;

public final class PositionMap {
    public final SortedUniqueList keys;
    public final TreeSet<Integer> loaded;
    public final TreeSet<Integer> stale;
    public final HashMap placements;
    public int rangeStart;
    public int rangeEnd;

    public PositionMap(d_2 source) {
        this.keys = new SortedUniqueList();
        this.loaded = new TreeSet<>();
        this.stale = new TreeSet<>();
        this.placements = new HashMap<>();
        TreeSet initial = (TreeSet) source.f;
        if (!initial.isEmpty()) {
            this.keys.addAll(initial);
        }
    }

    // Counts the ad slots that come before the given position
    public final int adjust(int position, boolean isListPosition) {
        Integer key = position;
        ArrayList<Comparable> sorted = this.keys.items;
        // binarySearch yields the number of slots below position; a found slot is stepped past, so
        // the count covers every slot at or below position.
        int index = Collections.binarySearch((java.util.List) sorted, key);

        if (index < 0) {
            index = ~index;
        } else {
            Comparable match = sorted.get(index);
            while (index < sorted.size() && match == sorted.get(index)) {
                index++;
            }
        }

        // For a data index the count must grow, because each slot passed shifts the row by one.
        // With slots {2, 5} and index 4, 4 + 1 = 5 reaches slot 5, so 2 is returned.
        if (!isListPosition) {
            // Each ad slot counted pushes the position one further
            for (int shifted = position + index; index < sorted.size()
                    && shifted >= ((Integer) sorted.get(index)).intValue(); shifted++, index++) {
            }
        }

        return index;
    }

    public final boolean hasAd(int adIndex) {
        Integer key = adIndex;
        // Uses the hash set, so membership costs O(1) instead of a search of the sorted list.
        return keys.lookup.contains(key);
    }
}
