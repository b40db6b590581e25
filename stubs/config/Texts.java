// Stand-in for kotlin Intrinsics.stringPlus, R8-named config.Texts in the app's merged app.core2.ComponentAdapter; only the members it uses.
package config;

/** String concatenation. */
public final class Texts {
    private Texts() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
