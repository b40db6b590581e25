// Stand-in for the Kotlin string-template builder helper (R8-named format.Builders) that version.Version uses.
package format;

public final class Builders {
    private Builders() {
    }

    public static String finish(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
