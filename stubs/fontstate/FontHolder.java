// Stand-in for appcompat AppCompatTextHelper font state, R8-named fonts.FontHolder in the app's merged app.core2.ComponentAdapter; only the members it uses.
package fontstate;

import android.graphics.Typeface;

import java.lang.ref.WeakReference;

/** The text view a font was requested for. */
public class FontHolder {
    public WeakReference<android.widget.TextView> view;
    public Typeface pending;

    public boolean matches(Typeface typeface) {
        return pending == null || pending == typeface;
    }

    public void refresh(boolean async) {
        android.widget.TextView tv = view != null ? view.get() : null;
        if (tv != null && pending != null) {
            tv.setTypeface(pending);
        }
    }
}
