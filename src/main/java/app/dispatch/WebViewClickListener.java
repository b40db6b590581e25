/*
 * Handles the web view screen's buttons. Kind 0 finishes the activity. Any other kind logs an
 * event and opens a bottom popup menu whose refresh, font size, open-in-browser and copy rows each
 * get a WebViewMenuListener holding the popup and an index from 0 to 3.
 */
package app.dispatch;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.analytics.Analytics;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;

public final class WebViewClickListener implements View.OnClickListener {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewClickListener(WebViewActivity webViewActivity, int kind) {
        this.kind = kind;
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                WebViewActivity context = this.activity;
                Analytics.logEventWithContext(context, "webview_up");
                PopupWindow popupWindow = new PopupWindow(context);
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the popup spans the width and is
                // as tall as its rows.
                popupWindow.setWidth(-1);
                popupWindow.setHeight(-2);
                View inflate = LayoutInflater.from(context).inflate(R.layout.popup_layout, null);
                inflate.findViewById(R.id.linear_refresh).setOnClickListener(new WebViewMenuListener(this, popupWindow, 0));
                inflate.findViewById(R.id.linear_font_size).setOnClickListener(new WebViewMenuListener(this, popupWindow, 1));
                inflate.findViewById(R.id.linear_open_browser).setOnClickListener(new WebViewMenuListener(this, popupWindow, 2));
                inflate.findViewById(R.id.linear_copy).setOnClickListener(new WebViewMenuListener(this, popupWindow, 3));
                inflate.findViewById(R.id.tv_cancel).setOnClickListener(new androidx.appcompat.widget.p3000(popupWindow, 7));
                popupWindow.setContentView(inflate);
                // ColorDrawable(-1) is opaque white.
                popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                // Gravity 81 is BOTTOM | CENTER_HORIZONTAL, so with zero offsets the popup sits at
                // the bottom of the window holding the activity's rootView.
                popupWindow.showAtLocation(context.rootView, 81, 0, 0);
                return;
        }
    }
}
