/*
 * A Set of Comparable values, kept as an ascending ArrayList for ordered and binary-search access
 * and as a HashSet for membership and uniqueness. add, remove, retainAll and clear update both
 * structures, and insertionIndex finds an element's place in the sorted list. PositionMap uses it
 * for ad slot positions.
 */
package ads.nativelist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.RandomAccess;
import java.util.Set;

public final class SortedUniqueList
        implements RandomAccess, Set<Comparable> {
    public final ArrayList<Comparable> items;
    public final HashSet<Comparable> lookup;

    public SortedUniqueList() {
        this.items = new ArrayList<>();
        this.lookup = new HashSet<>();
    }

    /**
     * Duplicates are refused through the hash set. A value above the last element is appended; any
     * other value goes to its binary-search insertion point, e.g. [2, 5] plus 3 gives [2, 3, 5],
     * while plus 7 appends.
     */
    public final boolean insert(Comparable element) {
        if (lookup.contains(element)) {
            return false;
        } else {
            if (!items.isEmpty() && element.compareTo((Comparable) items.get(items.size() - 1)) <= 0) {
                items.add(insertionIndex(element), element);
            } else {
                items.add(element);
            }

            return lookup.add(element);
        }
    }

    @Override
    public final boolean add(Comparable element) {
        return insert(element);
    }

    @Override
    public final boolean addAll(Collection<? extends Comparable> elements) {
        boolean changed = false;

        for (Iterator it = elements.iterator(); it.hasNext(); ) {
            // Every element is inserted even after a change has happened; the result is true if
            // any insert changed the set.
            if (insert((Comparable) it.next()) || changed) {
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final boolean remove(Object element) {
        // A null or absent element returns false without touching the list; a present one is found
        // by binary search, which relies on items staying sorted.
        Comparable item = (Comparable) element;
        int index = -1;

        if (item != null && lookup.contains(item)) {
            index = insertionIndex(item);
        }

        if (index == -1) {
            return false;
        } else {
            items.remove(index);
            return lookup.remove(item);
        }
    }

    @Override
    public final boolean removeAll(Collection<?> elements) {
        boolean changed = false;

        for (Object element : elements) {
            if (remove(element) || changed) {
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final boolean retainAll(Collection<?> elements) {
        boolean changed = false;

        // Walks from the end, so removing index i does not shift entries not yet visited.
        for (int i = items.size() - 1; i >= 0; --i) {
            Object item = items.get(i);

            if (!elements.contains(item)) {
                items.remove(i);
                lookup.remove(item);
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final void clear() {
        items.clear();
        lookup.clear();
    }

    /**
     * Returns the insertion point ~idx when the element is absent, e.g. 3 in [2, 5] gives ~(-2) =
     * 1. When found, it walks back while the previous entry is the same object and returns the
     * first such index, which with unique entries is idx itself.
     */
    public final int insertionIndex(Comparable element) {
        int idx = Collections.binarySearch((java.util.List) items, element);

        if (idx < 0) {
            return ~idx;
        } else {
            int pos = idx;
            Comparable target = items.get(idx);

            while (true) {
                pos = pos - 1;

                if (pos < 0 || target != items.get(pos)) {
                    return pos + 1;
                }

            }
        }
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public final boolean contains(Object element) {
        return lookup.contains(element);
    }

    /**
     * Iterates the sorted list, so values come out in ascending order.
     */
    @Override
    public final Iterator<Comparable> iterator() {
        return items.iterator();
    }

    @Override
    public final Object[] toArray() {
        return items.toArray();
    }

    @Override
    public final <T> T[] toArray(T[] targetArray) {
        return items.toArray(targetArray);
    }

    @Override
    public final boolean containsAll(Collection<?> elements) {
        // Answered from the hash set, so the order and duplicates of the argument do not matter.
        return lookup.containsAll(elements);
    }

}
