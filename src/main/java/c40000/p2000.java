package c40000;

/** Argument checks of the inlined HTTP client (Args). */
public final class p2000 {
    /** Throws when the argument is null. */
    public static <T> T l(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }
}
