/*
 * A clickable text span that opens its URL with an ACTION_VIEW intent. If starting that intent
 * throws, it opens the in-app WebViewActivity instead, passing the URL as the "url" extra.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;

public final class LinkSpan extends ClickableSpan {
    public final Context context;
    public final String url;

    public LinkSpan(Context context, String url) {
        super();
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Context ctx = this.context;
        String _url = this.url;
        // Any exception, such as no app handling the URI, leads to the WebViewActivity fallback.
        try {
            ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(_url)));
        } catch (Exception e) {
            Intent intent = new Intent(ctx, WebViewActivity.class);
            intent.putExtra("url", _url);
            ctx.startActivity(intent);
        }
    }
}
