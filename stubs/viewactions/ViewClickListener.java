// Stand-in for androidx.core AccessibilityViewCommand (ViewPager2 page action), R8-named viewactions.ViewClickListener in the app's merged app.core2.ComponentAdapter; only the members it uses.
package viewactions;

import android.view.View;

/** Accessibility page command. */
public interface ViewClickListener {
    boolean onNextPage(View view);
}
