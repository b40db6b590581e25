// Stand-in for androidx.core OnApplyWindowInsetsListener, R8-named insets.InsetsListener in the app's merged app.core2.ComponentAdapter; only the members it uses.
package insets;

import android.view.View;

/** OnApplyWindowInsetsListener. */
public interface InsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
