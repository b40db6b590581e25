// Stand-in for androidx.core WindowInsetsCompat, R8-named insets.InsetsSnapshot in the app's merged app.core2.ComponentAdapter; only the members it uses.
package insets;

import androidx.core.view.WindowInsetsCompat;

/** Window insets: top inset and implementation; a WindowInsetsCompat, so a layout behavior takes them. */
public class InsetsSnapshot extends WindowInsetsCompat {
    public final InsetsImpl impl = new InsetsImpl();
    public int top;

    public InsetsSnapshot() {
        super((WindowInsetsCompat) null);
    }

    public int getTopInset() {
        return top;
    }

    @Override
    public boolean isConsumed() {
        return impl.isConsumed();
    }
}
