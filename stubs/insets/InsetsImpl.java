// Stand-in for androidx.core WindowInsetsCompat.Impl, R8-named insets.InsetsImpl in the app's merged app.core2.ComponentAdapter; only the members it uses.
package insets;

/** Insets implementation. */
public class InsetsImpl {
    public boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }
}
