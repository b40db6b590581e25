/*
 * Compares list items for AsyncListDiffer by item type. Type 0 treats Triplets as the same item
 * when their third fields match and as unchanged when equals holds. Any other type compares
 * Strings with equals for both checks.
 */
package app.dispatch;

import app.creator.Triplet;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    public final int type;

    public ItemDiffCallback(int type) {
        this.type = type;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        switch (type) {
            case 0:
                return ((Triplet) obj).equals((Triplet) obj2);
            case 1:
                return ((String) obj).equals((String) obj2);
            default:
                return ((String) obj).equals((String) obj2);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (type) {
            case 0:
                Triplet triplet = (Triplet) obj;
                Triplet triplet2 = (Triplet) obj2;
                // Because only third is compared, two Triplets with equal third but different
                // names count as one item that changed, so the diff reports a change rather than a
                // removal and insertion.
                return triplet.third == triplet2.third;
            case 1:
                return ((String) obj).equals((String) obj2);
            default:
                return ((String) obj).equals((String) obj2);
        }
    }
}
