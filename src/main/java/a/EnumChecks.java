package a;

/**
 * R8 enum-unboxing check: an unboxed enum is its ordinal + 1 and 0 stands for null, so a 0 value is the null a
 * non-null parameter must not be.
 */
public final class EnumChecks {
    private EnumChecks() {
    }

    /**
     * Throws only for 0; any other int, negative ones too, passes.
     */
    public static void checkValue(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: method " + name);
        }
    }
}
