/*
 * Mirrors each page title the WebView reports into the owning WebViewActivity's titleView,
 * replacing the previous text; no other chrome events are handled.
 */
package app.dispatch;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        activity.titleView.setText(title);
    }
}
