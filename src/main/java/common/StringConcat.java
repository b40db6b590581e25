package common;

/**
 * String joining as the Kotlin compiler emits it for string templates.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String... parts) {
        return newBuilder(parts).toString();
    }

    public static StringBuilder newBuilder(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static String buildString(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
