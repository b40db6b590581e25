// Stand-in for material's com.google.android.material.search.SearchView (material 1.8+, newer than the served
// 1.4.0) under its R8 member names: F = default style, g() = adjust-nothing soft-input mode, f() = clear focus
// and hide the keyboard. Only the members textfield.TouchActionListener uses.
package com.google.android.material.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class SearchView extends FrameLayout {
    public static int F = 0;

    public SearchView(Context context) {
        super(context);
    }

    public boolean g() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && (((Activity) c).getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    public void f() {
        clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
