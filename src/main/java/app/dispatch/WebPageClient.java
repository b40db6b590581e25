package app.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;

public final class WebPageClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 8 is View.GONE; the bar is hidden once the page has finished loading.
        activity.progressBar.setVisibility(8);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(0);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewActivity webActivity = activity;
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The activity finishes only after the external launch succeeds; with no handler, the
        // WebView stays open showing its error.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(failingUrl));
        try {
            webActivity.startActivity(intent);
            webActivity.finish();
        } catch (ActivityNotFoundException ignored) {
            // No activity can handle the failing URL.
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) {
            return false;
        }

        try {
            // These schemes leave the WebView as VIEW intents; if the launch throws, true is still
            // returned, so the WebView never tries to load them.
            if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://") || url.startsWith("dianping://") || url.startsWith("market://")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }
        } catch (Exception ignored) {
            // Treat the URL as handled.
            return true;
        }
        try {
            if (url.startsWith("intent://")) {
                return true;
            }
        } catch (Exception ignored) {
            // Treat the URL as handled.
            return true;
        }

        // Everything else, including http and https, is loaded by hand in this WebView, and true
        // stops the default handling from loading it a second time.
        webView.loadUrl(url);
        return true;
    }
}
