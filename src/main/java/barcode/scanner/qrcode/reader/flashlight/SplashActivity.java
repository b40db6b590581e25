/*
 * Runs the launch screen. onCreate applies the stored app language, registers for push events, and
 * for non-subscribers initializes consent and runs or defers an ad-SDK init listener. It also
 * links the privacy and terms text and starts a three-second progress animation while
 * launch-intent push data is handled on a background thread. navigateToNextScreen is the exit: it
 * opens the language picker or the capture screen and finishes this activity. onPause and onResume
 * pause and resume the animation, and onDestroy unregisters, cancels the animation and releases
 * the open ad.
 */
package barcode.scanner.qrcode.reader.flashlight;

import tasks.LongPressRunnable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import anim.IndicatorAnimationListener;

import barcode.scanner.QRScannerApplication;
import barcode.scanner.activity.LanguageActivity;
import barcode.scanner.entity.PushData;
import barcode.scanner.google.util.SubscriptionActivity;

import app.dispatch.LinkSpan;
import app.dispatch.SplashAnimatorListener;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.banner.OxBannerAdManager;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.adsdk.android.ads.gdpr.OxConsentManager;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.openads.OxOpenAdsManager;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

import prefs.PreferenceUtil;

import app.common.PushDataHolder;
import app.common.ExportUtil;

import app.analytics.Analytics;

import app.callback.HistoryObserver;

import helper.LaunchHelper;

public class SplashActivity extends BaseActivity {
    public static final int defaultState = 0;
    public ClipDrawable progressDrawable;
    /**
     * Set false in onPause and true in onResume. It is volatile so a read on another thread sees
     * the latest value.
     */
    public volatile boolean resumed;
    public ValueAnimator progressAnimator;

    public static void openUrl(SplashActivity splashActivity, String url) {
        // Tries an external viewer first. If starting it throws, for example when no app handles
        // the URL, the page opens in WebViewActivity instead.
        try {
            splashActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception unused) {
            Intent intent = new Intent(splashActivity, WebViewActivity.class);
            intent.putExtra("url", url);
            splashActivity.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FirebasePushEvent(PushDataHolder eventHolder) {
        // Delivered on the main thread. A null holder, or a holder without data, is ignored.
        if (eventHolder == null) {
            return;
        }
        PushData pushData = eventHolder.data;
        if (pushData == null) {
            return;
        }
        Analytics.handlePushData(this, pushData);
    }

    public final void navigateToNextScreen() {
        // When the app is not in the foreground, the splash only finishes and opens nothing.
        if (!QRScannerApplication.instance.inForeground) {
            finish();
            return;
        }
        OxBannerAdManager.getInstance().preload(1, "QR2018_B_Main");
        OxNativeAdManager.getInstance().preload(1, "QR2018_NB_in Result");
        // Users whose pref_key_is_new_user_from_157 flag is true and who have no saved language go
        // to LanguageActivity first; everyone else goes to CaptureActivity. Either way the
        // notification_bundle extra is forwarded and the splash finishes.
        if (Boolean.TRUE.equals(PreferenceUtil.get(this, "pref_key_is_new_user_from_157", Boolean.FALSE)) && TextUtils.isEmpty(ExportUtil.getSavedLanguageCode(this))) {
            Intent langIntent = new Intent(this, LanguageActivity.class);
            langIntent.putExtra("notification_bundle", getIntent().getBundleExtra("notification_bundle"));
            startActivity(langIntent);
            finish();
            return;
        }
        Intent scanIntent = new Intent(this, CaptureActivity.class);
        scanIntent.putExtra("notification_bundle", getIntent().getBundleExtra("notification_bundle"));
        startActivity(scanIntent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init/apply language settings
        Boolean shouldInit = (Boolean) PreferenceUtil.get(this, "pref_should_init_language", Boolean.TRUE);
        // One-time language seed for users without the new-user flag. pref_should_init_language is
        // cleared, and the device language is stored, or "en" if it is not in the supported list.
        if (!((Boolean) PreferenceUtil.get(this, "pref_key_is_new_user_from_157", Boolean.FALSE)) && shouldInit) {
            PreferenceUtil.put(this, "pref_should_init_language", Boolean.FALSE);
            String lang = ExportUtil.getCurrentLocale(this).getLanguage();
            if (!ExportUtil.getSupportedLanguages().contains(lang)) {
                lang = "en";
            }
            PreferenceUtil.put(this, "pref_language_code", lang);
        }
        String savedLanguage = ExportUtil.getSavedLanguageCode(this);
        // The locale is switched only when a language is saved and it differs from the current
        // one.
        if ((!TextUtils.isEmpty(savedLanguage))
                && !ExportUtil.getCurrentLocale(this).getLanguage().equals(savedLanguage)) {
            ExportUtil.setAppLanguage(this, ExportUtil.getSavedLanguageCode(this), false);
        }

        // Registering only when not already registered avoids EventBus's duplicate-registration
        // error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_splash);
        Analytics.logEventWithContext(this, "splash_page_show");

        boolean subscribed = false;
        try {
            // Any failure while checking the subscription counts as not subscribed, so consent and
            // ads are still set up.
            subscribed = SubscriptionActivity.hasActiveSubscription();
        } catch (Exception unused) {
        }
        if (!subscribed) {
            OxConsentManager.getInstance().initialize(this, GDPRTool.GOOGLE_UMP,
                    getString(R.string.privacy_policy_link), null);
            QRScannerApplication application = QRScannerApplication.instance;
            HistoryObserver initListener = new HistoryObserver(this, 9);
            // Run the listener now if the ad SDK is ready, otherwise let the application call it later
            if (OxAdSdk.isSdkInitialed()) {
                initListener.onInitializationComplete();
            } else {
                application.sdkInitListener = initListener;
            }
        }

        // Immersive sticky mode
        getWindow().getDecorView().setSystemUiVisibility(4866);

        // Privacy/terms links
        String privacyTermsText = getString(R.string.start_page_privacy_and_services);
        SpannableString spannableString = new SpannableString(privacyTermsText);

        int privacyStart = privacyTermsText.indexOf(getString(R.string.privacy_policy_text));
        // If a label is not found in the sentence, its span starts at 0 and covers the first
        // characters of the text, for the label's length.
        if (privacyStart == -1) privacyStart = 0;
        int privacyEnd = privacyStart + getString(R.string.privacy_policy_text).length();
        spannableString.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, 33);
        spannableString.setSpan(new LinkSpan(this, 0), privacyStart, privacyEnd, 33);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), privacyStart, privacyEnd, 33);

        int termsStart = privacyTermsText.indexOf(getString(R.string.terms_of_service));
        if (termsStart == -1) termsStart = 0;
        int termsEnd = termsStart + getString(R.string.terms_of_service).length();
        spannableString.setSpan(new UnderlineSpan(), termsStart, termsEnd, 33);
        spannableString.setSpan(new LinkSpan(this, 1), termsStart, termsEnd, 33);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), termsStart, termsEnd, 33);

        TextView privacyTermsTV = findViewById(R.id.privacy_and_terms);
        privacyTermsTV.setText(spannableString);
        // LinkMovementMethod is needed for clicks on the LinkSpan ranges to be delivered.
        privacyTermsTV.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView progressIV = findViewById(R.id.iv_progress);
        progressIV.setImageResource(R.drawable.first_start_progress_clip);
        this.progressDrawable = (ClipDrawable) progressIV.getDrawable();

        // Progress animation
        if (this.progressAnimator != null) {
            // Removing the listeners before cancel keeps the cancel from firing
            // SplashAnimatorListener's end or cancel callbacks on the old animator.
            this.progressAnimator.removeAllListeners();
            this.progressAnimator.removeAllUpdateListeners();
            this.progressAnimator.cancel();
        }
        // Eleven keyframes are spaced evenly over 3000 ms with linear timing. Each 300 ms segment
        // adds 8, except the last, which jumps from 72 to 100.
        this.progressAnimator = ValueAnimator.ofInt(0, 8, 16, 24, 32, 40, 48, 56, 64, 72, 100)
                .setDuration(3000L);
        this.progressAnimator.setInterpolator(new LinearInterpolator());
        this.progressAnimator.addUpdateListener(new IndicatorAnimationListener(this, 2));
        this.progressAnimator.addListener(new SplashAnimatorListener(this));
        this.progressAnimator.start();

        // Handle push data from the launch intent on a background thread
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            // The intent is handed to LongPressRunnable on a separate named thread, so onCreate
            // does not wait for it.
            Thread pushThread = new Thread(new LongPressRunnable(launchIntent, 2));
            pushThread.setName("push_thread");
            pushThread.start();
        }

        LaunchHelper.getInstance().init(this, 2);
    }

    @Override
    public final void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.progressAnimator != null) {
            // Uses the same listener-first teardown as onCreate, so destroying the activity does
            // not trigger the animator's end callbacks.
            this.progressAnimator.removeAllListeners();
            this.progressAnimator.removeAllUpdateListeners();
            this.progressAnimator.cancel();
        }
        try {
            // Failures releasing the open ad are only printed, so super.onDestroy still runs.
            OxOpenAdsManager.getInstance().destroyAds("QR2018_Open", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets navigateToNextScreen forward the newest
        // notification_bundle.
        setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
        // The animator is paused only while running and resumed only if paused, so the progress
        // waits while the screen is hidden.
        if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
            this.progressAnimator.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.progressAnimator != null && this.progressAnimator.isPaused()) {
            this.progressAnimator.resume();
        }
    }
}
