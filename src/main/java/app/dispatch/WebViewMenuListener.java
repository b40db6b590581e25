/*
 * Handles a tap on one item of a web page's popup menu; the action id fixed at construction picks
 * reloading the page, a font-size dialog, opening the page URL in another app or copying that URL.
 * Every action dismisses the popup first and then logs its own analytics event.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;

public final class WebViewMenuListener implements View.OnClickListener {
    public final int actionId;
    public final WebViewClickListener host;
    public final PopupWindow popup;

    public WebViewMenuListener(WebViewClickListener host, PopupWindow popup, int actionId) {
        this.actionId = actionId;
        this.host = host;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        WebViewClickListener host = this.host;
        PopupWindow popup = this.popup;
        // Any id other than 0, 1 or 2 runs the copy action.
        switch (this.actionId) {
            case 0:
                popup.dismiss();
                host.activity.webView.reload();
                app.analytics.Analytics.logEventWithContext(host.activity, "webview_refresh");
                return;
            case 1: {
                popup.dismiss();
                // Five labels ordered from largest to smallest; index 2, the normal size, is
                // preselected, and the listener built with code 5 receives the choice.
                String[] determineForegroundService =
                        new String[] {
                                host.activity.getResources().getString(R.string.largest),
                                host.activity.getResources().getString(R.string.larger),
                                host.activity.getResources().getString(R.string.normal),
                                host.activity.getResources().getString(R.string.smaller),
                                host.activity.getResources().getString(R.string.smallest)
                        };
                AppCompatActivity activity = host.activity;
                int value = WebViewActivity.defaultFontSize;
                activity.getClass();
                String str2 = activity.getResources().getString(R.string.adjust_font);
                androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertBuilder.setTitle(str2);
                DeleteConfirmListener onClickListener = new DeleteConfirmListener(activity, 5);
                alertBuilder.setSingleChoiceItems(determineForegroundService, 2, onClickListener);
                alertBuilder.create().show();
                app.analytics.Analytics.logEventWithContext(host.activity, "webview_font");
                return;
            }
            case 2: {
                popup.dismiss();
                WebViewActivity activity = host.activity;
                Intent intent =
                        new Intent("android.intent.action.VIEW", Uri.parse(activity.url));
                activity.getClass();
                // An exception from startActivity, such as no app able to view the URL, is
                // dropped, and the event is still logged.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                app.analytics.Analytics.logEventWithContext(host.activity, "webview_open");
                return;
            }
            default: {
                popup.dismiss();
                WebViewActivity activity = host.activity;
                // Copies the page's current URL as stored on the activity.
                app.common.ExportUtil.copyToClipboard(activity, activity.url);
                app.analytics.Analytics.logEventWithContext(host.activity, "webview_copy");
                return;
            }
        }
    }
}
