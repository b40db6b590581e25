package barcode.scanner.qrcode.reader.flashlight;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dispatch.ApkDownloadListener;
import app.dispatch.WebPageClient;
import app.dispatch.WebViewChromeClient;
import app.dispatch.WebViewClickListener;
import base.BaseActivity;

/**
 * In-app browser for the "url" extra: title and progress from the page, app links and .apk
 * downloads handed to other apps, and a bottom menu (refresh, font size, open in browser, copy).
 * Back walks the page history first.
 */
public class WebViewActivity extends BaseActivity {
    /** Index of the "normal" size in the font-size dialog. */
    public static int defaultFontSize = 2;

    public WebView webView;
    public String url;
    public TextView titleView;
    public ProgressBar progressBar;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        rootView = findViewById(R.id.web_root);
        titleView = findViewById(R.id.web_title);
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.web_back).setOnClickListener(new WebViewClickListener(this, 0));
        findViewById(R.id.web_more).setOnClickListener(new WebViewClickListener(this, 1));

        WebSettings settings = webView.getSettings();
        // Pages loaded here run with JavaScript and DOM storage turned on.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setDownloadListener(new ApkDownloadListener(this));

        // Without a "url" extra nothing is loaded, and the title keeps its layout text.
        url = getIntent().getStringExtra("url");
        if (url != null) {
            titleView.setText(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while there is one. Only after that does it close the
        // screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy. It must not be used after this point.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
