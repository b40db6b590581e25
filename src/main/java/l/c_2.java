package l;

/** R8 enum-ordinal helper: the ordinals 1..n of an int-mapped enum (the billing response codes). */
public final class c_2 {
    public static int[] h(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
