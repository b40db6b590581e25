package barcode.scanner.qrcode.reader.flashlight.floatwindow;

import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import barcode.scanner.common.QrAdConfig;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.floatwindow.jumpbean.JumpingBeans;
import barcode.scanner.qrcode.reader.flashlight.floatwindow.jumpbean.JumpingBeansSpan;

import com.ixbenex.ads.AdConfig;
import com.ixbenex.ads.AdListener;
import com.ixbenex.ads.AdLoader;
import com.ixbenex.ads.AdManager;
import com.mopub.nativeads.NativeAd;

/**
 * Shows one native ad over a loading text. adState is 0 idle or released, 1 loading, 2 shown, 3
 * failed.
 */
public class FloatAdActivity extends AppCompatActivity implements AdManager.ListenerProvider {
    volatile int adState = 0;
    private Handler handler = new Handler();

    private NativeAd nativeAd;
    private ViewGroup adContainer;

    private JumpingBeans jumpingBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();

        }

        setContentView(R.layout.float_ad_layout);
        adContainer = (ViewGroup) findViewById(R.id.mopub_native_half_container);
        // Consumes every touch on the container so taps on the area do nothing outside the ad's
        // own views.
        adContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Kept invisible but laid out until an ad arrives.
        adContainer.setVisibility(View.INVISIBLE);

        AdLoader.getInstance().prepare(QrAdConfig.ENUM_FLOAT_NATIVE);
        AdLoader.getInstance().load(QrAdConfig.ENUM_FLOAT_NATIVE, getAdListener(QrAdConfig.ENUM_FLOAT_NATIVE));
        // Set after load() so that back presses are ignored while the ad is still loading.
        adState = 1;
    }

    @Override
    public void onResume() {
        // Only animates the loading text while no ad view has been attached; onPause checks the
        // same condition so the teardown matches.
        if (!hasAdView()) {
            TextView loadingView = (TextView) findViewById(R.id.loading_text);
            JumpingBeans.Builder builder = new JumpingBeans.Builder(loadingView);
            TextView textView = builder.textView;
            CharSequence text;
            if (!TextUtils.isEmpty(textView.getText())) {
                text = textView.getText();
            } else {
                text = "";
            }
            // replace a trailing ellipsis character by three dots that can be animated
            if (text.length() > 0 && "\u2026".equals(text.subSequence(text.length() - 1, text.length()))) {
                text = text.subSequence(0, text.length() - 1);
            }
            // Ensures the text ends in exactly three dots, so an empty text becomes "..." and
            // startPos is never negative.
            if (text.length() < 3 || !"...".equals(text.subSequence(text.length() - 3, text.length()))) {
                text = new SpannableStringBuilder(text).append("...");
            }
            builder.text = text;
            builder.wave = true;
            // The animated range is always the final three dots, for example positions 7 to 10 for
            // "Loading...".
            builder.startPos = text.length() - 3;
            builder.endPos = text.length();
            builder.wave = true;

            SpannableStringBuilder spannable = new SpannableStringBuilder(builder.text);
            JumpingBeansSpan[] spans;
            if (builder.wave) {
                spans = builder.buildWavingSpans(spannable);
            } else {
                spans = new JumpingBeansSpan[]{new JumpingBeansSpan(builder.textView, builder.loopDuration, 0, 0, builder.animRange)};
                spannable.setSpan(spans[0], builder.startPos, builder.endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.textView.setText(spannable);
            jumpingBeans = new JumpingBeans(spans, builder.textView);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // If an ad was attached after onResume, this branch is skipped and the spans are not torn
        // down here.
        if (!hasAdView()) {
            JumpingBeans beans = this.jumpingBeans;
            // Stops each span's animation before the spans are removed from the text.
            for (JumpingBeansSpan span : beans.spans) {
                if (span != null) {
                    span.teardown();
                }
            }
            TextView textView = beans.textView.get();
            if (textView != null) {
                CharSequence text = textView.getText();
                if (text instanceof Spanned) {
                    // copy the text keeping every span except the jumping ones
                    Spanned spanned = (Spanned) text;
                    SpannableStringBuilder cleaned = new SpannableStringBuilder(spanned.toString());
                    Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
                    for (Object span : spans) {
                        if (!(span instanceof JumpingBeansSpan)) {
                            cleaned.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span));
                        }
                    }
                    textView.setText(cleaned);
                }
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops the pending delayed finish so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        releaseAd();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed only while loading; once shown, failed or released it closes normally.
        if (adState != 1) {   // not fetch ad yet
            super.onBackPressed();
        }
    }

    private void releaseAd() {
        // Reset first so back presses work again even if the later steps do not complete.
        adState = 0;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adContainer != null) {
            ((ViewGroup) adContainer.findViewById(R.id.native_half_ad_layout)).removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        AdManager.destroyAd(QrAdConfig.ENUM_FLOAT_NATIVE);
    }

    /**
     * True once onAdLoaded has added an ad view to the inner layout.
     */
    private boolean hasAdView() {
        return adContainer != null &&
                ((LinearLayout) adContainer.findViewById(R.id.native_half_ad_layout)).getChildCount() > 0;
    }

    @Override
    public final AdListener getAdListener(AdConfig.AdOptions adUnit) {
        if (adUnit == QrAdConfig.ENUM_FLOAT_NATIVE) {
            return adListener;
        }
        return null;
    }

    AdListener adListener = new AdListener() {
        @Override
        public void onAdFailed(int errorCode) {
            super.onAdFailed(errorCode);
            // The failure text stays for three seconds, then the activity closes itself.
            adState = 3;
            ((TextView) findViewById(R.id.loading_text)).setText(getString(R.string.load_fail_str));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            Object nativeAd = AdManager.getAd(QrAdConfig.ENUM_FLOAT_NATIVE, FloatAdActivity.this);
            // A null ad is treated as a failure: the failure text shows and the activity closes.
            if (nativeAd == null) {
                onAdFailed(-1);
                return;
            }

            FloatAdActivity.this.nativeAd = (NativeAd) nativeAd;
            adState = 2;
            adContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.loading_text).setVisibility(View.GONE);

            // The view is created, rendered and prepared before it is attached to the layout.
            View adView = FloatAdActivity.this.nativeAd.createAdView(FloatAdActivity.this, null);
            FloatAdActivity.this.nativeAd.renderAdView(adView);
            FloatAdActivity.this.nativeAd.prepare(adView);
            ((ViewGroup) adContainer.findViewById(R.id.native_half_ad_layout)).addView(adView);

            ((ImageView) adContainer.findViewById(R.id.native_half_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            FloatAdActivity.this.nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {
                }

                @Override
                public void onClick(View view) {
                    // The ad is released before finishing so its resources are freed on the click
                    // path as well.
                    releaseAd();
                    finish();
                }

                @Override
                public void setSwipe(boolean value) {
                }
            });
        }
    };

}
