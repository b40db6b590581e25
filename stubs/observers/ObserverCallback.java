// Stand-in for androidx.core ResourcesCompat.FontCallback, R8-named observers.ObserverCallback in the app's merged app.core2.ComponentAdapter; only the members it uses.
package observers;

import android.graphics.Typeface;

/** Font retrieved. */
public interface ObserverCallback {
    void onFontApplied(Typeface typeface);
}
