/*
 * Shows the language picker: it logs an analytics event, titles the toolbar in the current
 * locale's language, and fills a vertical list with the supported language codes, moving the
 * device language to the top when it is supported. For users without an active subscription it
 * shows a native ad card, first starting a new load when no ad is cached or the cached one is too
 * old. onDestroy detaches the callback that onCreate attaches to the shared ad slot, then hides
 * and destroys that slot.
 */
package barcode.scanner.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageNativeAd;
import app.ads.NativeAdSlot;
import app.analytics.Analytics;
import app.common.ExportUtil;
import app.dispatch.SelectorAdapter;

import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.google.firebase.installations.p2000;

import java.util.ArrayList;
import java.util.Locale;

import adloader.NativeAdLoader;

import base.BaseActivity;

import textfield.ClickActionListener;

import ui.ResultFactory;

public class LanguageActivity extends BaseActivity {
    /**
     * Stays "en" unless the device language is supported and not English, in which case onCreate
     * stores that code here.
     */
    public String selectedLanguage;
    public ObjectAnimator end;
    /**
     * List position the device language is moved to, so it appears first.
     */
    public static final int DEFAULT_INDEX = 0;

    public LanguageActivity() {
        selectedLanguage = "en";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        ResultFactory.setStatusBarColor(this, getResources().getColor(R.color.primary_green));

        Analytics.logEvent(this, "launch_select_language_show");

        Locale locale = ExportUtil.getCurrentLocale(this);

        String title ;
        // Picks the toolbar title from the locale's language code; es and pt share one word, and
        // any other code, en included, falls back to English.
        switch (locale.getLanguage()){
            case "es":
                title = "Idioma" ;
                break;
            case "pt":
                title = "Idioma" ;
                break;
            case "fr":
                title = "Langues" ;
                break;
            case "ja":
                title = "言語" ;
                break;
            case "de":
                title = "Sprache" ;
                break;
            default:
                title = "Language" ;
                break ;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        // With the navigation icon cleared, the finish listener set below has no visible button to
        // react to unless an icon is set again.
        toolbar.setNavigationIcon(null);
        toolbar.setTitleTextAppearance(this, R.style.MainToolbarTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.primary_green));
        toolbar.setNavigationOnClickListener(v -> finish());

        //initializes the language list
        RecyclerView rv = findViewById(R.id.rv);
        SelectorAdapter adapter = new SelectorAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);

        // the device language, when supported, is moved to the top of the list
        ArrayList<String> lists = ExportUtil.getSupportedLanguages();
        // Example: with locale fr and list [en, es, fr], fr is removed and reinserted at index 0,
        // giving [fr, en, es]; removing it first keeps the code from appearing twice, and English
        // or unsupported codes leave the order untouched.
        if (!locale.getLanguage().equals("en") && lists.contains(locale.getLanguage())) {
            selectedLanguage = locale.getLanguage();

            lists.remove(selectedLanguage);
            lists.add(DEFAULT_INDEX, selectedLanguage);
        }

        adapter.submitList(lists);

        if (SubscriptionActivity.hasActiveSubscription()) {
            findViewById(R.id.cv_ad).setVisibility(View.GONE);
            findViewById(R.id.vAdDivider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cv_ad).setVisibility(View.VISIBLE);
            findViewById(R.id.vAdDivider).setVisibility(View.VISIBLE);
            ViewGroup flAdContainer = findViewById(R.id.fl_native_ad_container);
            // The slot is shared; a loadTime of -1 skips the age test, so then only an empty cache
            // forces a load. E.g. an ad loaded at 1,000,000 ms of elapsed time and checked at
            // 4,700,000 gives 3,700,000 ≥ 3,600,000, so it reloads.
            final NativeAdSlot adSlot = LanguageNativeAd.getInstance();
            // reload when no ad is cached or the loaded one is older than an hour
            if (OxNativeAdManager.getInstance().fetchAdsCount("QR2018_N_Language") <= 0
                    || adSlot.loadTime != -1L && SystemClock.elapsedRealtime() - adSlot.loadTime >= 3600000L) {
                View loadingView = findViewById(R.id.ad_loading);
                loadingView.setVisibility(View.VISIBLE);
                View mFlashContainer = loadingView.findViewById(R.id.iv_flash_container);
                mFlashContainer.post(new p2000(this, 21));

                // The loader gets the activity, loading view, slot and container, and is set as
                // the slot's callback before load() is called.
                NativeAdLoader listener = new NativeAdLoader();
                listener.activity = this;
                listener.loadingView = loadingView;
                listener.slot = adSlot;
                listener.container = flAdContainer;
                adSlot.adCallback = listener;
                adSlot.load();
            }
            // show runs on both paths, including right after a reload was requested.
            adSlot.show(this, flAdContainer);
        }
        findViewById(R.id.ivDone).setOnClickListener(v -> {
            new ClickActionListener(LanguageActivity.this, 13).onClick(v);
        });
    }

    @Override
    public final void onDestroy() {
        // Clear the callback first: the shared slot outlives this activity, and the loader holds a
        // reference to it.
        LanguageNativeAd.getInstance().adCallback = null;
        OxNativeAdManager.getInstance().hidAd("QR2018_N_Language");
        LanguageNativeAd.getInstance().destroy();
        super.onDestroy();
    }
}
