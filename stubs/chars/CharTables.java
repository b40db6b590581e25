// Stand-in for a character table, R8-named chars.CharTables in the app's merged app.core2.ComponentAdapter; only the members it uses.
package chars;

/** A character table. */
public final class CharTables {
    public static final char[] table = "0123456789ABCDEF".toCharArray();

    private CharTables() {
    }
}
