// Stand-in for androidx.core WindowInsetsCompat, R8-named insets.InsetsSnapshot in the app's merged app.core2.ComponentAdapter; only the members it uses.
package insets;

/** Window insets: top inset and implementation. */
public class InsetsSnapshot {
    public final InsetsImpl impl = new InsetsImpl();
    public int top;

    public int getTopInset() {
        return top;
    }
}
