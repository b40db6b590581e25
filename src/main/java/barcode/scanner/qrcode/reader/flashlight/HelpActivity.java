/*
 * Shows help pages bundled as HTML assets in a WebView, picking a language folder once when the
 * class loads. On recreation the WebView's saved state is restored instead of reloading the start
 * page. Resume, pause and destroy are forwarded to the WebView. The back key steps through page
 * history before leaving the screen.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import support.LocaleHelper;

/**
 * The "help" screen: a WebView presenting the help text.
 */
public final class HelpActivity extends Activity {

	/**
	 * Computed once per process; an asset language not in the supported set falls back to "en",
	 * giving the html-en asset folder.
	 */
	public static final String baseUrl;
	static {
		String lang = LocaleHelper.getAssetLanguage();
		if (!LocaleHelper.SUPPORTED_ASSET_LANGUAGES.contains(lang)) {
			lang = "en";
		}
		baseUrl = "file:///android_asset/html-" + lang + '/';
	}

	public WebView webView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.help);
		webView = (WebView) findViewById(R.id.help_contents);
		// A null bundle means a fresh start, so the index page loads; otherwise the saved history
		// and position come back.
		if (icicle == null) {
			webView.loadUrl(baseUrl + "index.html");
		} else {
			webView.restoreState(icicle);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save the WebView's display state
		super.onSaveInstanceState(outState);
		// Pairs with restoreState in onCreate, so a rotation keeps the page being read.
		webView.saveState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only when there is none does the activity handle
		// it and close.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
