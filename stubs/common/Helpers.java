// Stand-in for the R8 no-op use of a value (androidx.loader / collection internals under R8 names), named common.Helpers by the app's
// loader classes; only the members they use.
package common;

/** Keeps a value alive for the caller. */
public final class Helpers {
    private Helpers() {
    }

    /** An unboxed enum value (ordinal + 1) of 0 is the null a non-null parameter must not be. */
    public static void checkEnumNotNull(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void consume(Object value) {
        value.getClass();
    }
}
