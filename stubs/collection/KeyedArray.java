// Stand-in for androidx.collection SparseArrayCompat (its arrays are private) (androidx.loader / collection internals under R8 names), named collection.KeyedArray by the app's
// loader classes; only the members they use.
package collection;

/** Int keys and values. */
public class KeyedArray {
    public int[] keys = new int[10];
    public Object[] values = new Object[10];
    public int size;
}
