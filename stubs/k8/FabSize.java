// Stand-in for material ExtendedFloatingActionButton.Size (package-private), R8-named k8.FabSize in the app's merged app.core.TypedHolder; only the members it uses.
package k8;

import android.view.ViewGroup;

/** ExtendedFloatingActionButton.Size. */
public interface FabSize {
    int getWidth();

    int getHeight();

    int getCollapsedWidth();

    int getCollapsedHeight();

    ViewGroup.LayoutParams getLayoutParams();
}
