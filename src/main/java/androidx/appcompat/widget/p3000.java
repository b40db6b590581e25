package androidx.appcompat.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import textfield.ClickActionListener;

/**
 * R8-merged click listener. sel 4 (FAQActivity) and 5 (FeedbackActivity): the toolbar closes the
 * screen. sel 6 (HistoryFragment's empty view): back to the scan page, as ClickActionListener 6.
 * sel 7 (the WebView menu's cancel): dismisses the popup.
 */
public final class p3000 implements View.OnClickListener {
    public final Object target;
    public final int sel;

    public p3000(Object target, int sel) {
        this.target = target;
        this.sel = sel;
    }

    @Override
    public void onClick(View view) {
        // Any sel other than 4, 5 or 6 treats target as a PopupWindow.
        switch (sel) {
            case 4:
            case 5:
                ((Activity) target).finish();
                return;
            case 6:
                // Delegates so this empty-view click behaves exactly like ClickActionListener 6.
                new ClickActionListener(target, 6).onClick(view);
                return;
            default:
                ((PopupWindow) target).dismiss();
        }
    }
}
