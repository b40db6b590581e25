/*
 * Hands any WebView download whose URL contains ".apk" to the system as a VIEW intent launched
 * from the owning WebViewActivity. Every other download is ignored, and a failed launch is
 * swallowed so the page keeps running.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;

public final class ApkDownloadListener implements DownloadListener {
    public final WebViewActivity activity;

    public ApkDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // This is a plain substring test, so ".apk" anywhere in the URL, including its query
        // string, qualifies.
        if (url.contains(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                activity.startActivity(intent);
            } catch (Exception ignored) {
                // No activity can handle the download URL.
            }
        }
    }
}
