package l;

/** R8 enum-unboxing helper: the ordinal of an unboxed enum value (stored as ordinal + 1). */
public final class CameraLog {
    private CameraLog() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
