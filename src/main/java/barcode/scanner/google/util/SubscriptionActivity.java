/*
 * Presents the subscription purchase screen and offers a static check for whether the user owns
 * any of the subscription products. onCreate gives the yearly, monthly and close views
 * SubscriptionClickListener handlers with codes 0 to 2. It registers one SubscriptionStateListener
 * with the global Subscriptions list and, through an observer, with this activity's lifecycle, and
 * fills in localized prices when both are known. onResume starts a shake-then-shine animation on
 * the yearly card, and onPause cancels it.
 */
package barcode.scanner.google.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import app.analytics.Analytics;
import app.billing.BillingFlow;
import app.billing2.SubscriptionObserver;
import app.billing2.Subscriptions;
import app.common.ExportUtil;
import app.core2.ComponentAdapter;

import listener.AnimationListener;
import listener.SubscriptionClickListener;
import listener.SubscriptionStateListener;

import barcode.scanner.qrcode.reader.flashlight.R;

import store.ProductStore;

import java.util.List;

import toast.ToastCallback;
import toast.ToastHelper;

import base.BaseActivity;

public class SubscriptionActivity extends BaseActivity {

    public ConstraintLayout yearlyLayout;
    public ImageView blingView;
    public ImageView closeIcon;
    public TextView monthlyPriceView;
    public TextView yearlyPriceView;
    public TextView introView;
    public AnimatorSet animatorSet;
    public final ComponentAdapter billingClient = new ComponentAdapter(this);

    public static final int DEFAULT_CODE = 0;

    /**
     * Uses the store's current value, or a snapshot when no value has been published yet, and
     * reports whether it holds any of the three subscription product ids.
     */
    public static boolean hasActiveSubscription() {
        boolean refreshPending = BillingFlow.refreshPending;
        List<String> purchaseList = ProductStore.state.getValue();
        if (purchaseList == null) {
            purchaseList = ProductStore.snapshot();
        }
        return containsSubscription(purchaseList);
    }

    /**
     * Example: [qr.scanner.prime] returns true and an empty list returns false; the list must not
     * be null.
     */
    public static boolean containsSubscription(List<String> skuList) {
        boolean val = skuList.contains("sub_month136")
                || skuList.contains("sub_year136")
                || skuList.contains("qr.scanner.prime");
        return val;
    }

    public final void showErrorToast(int responseCode) {
        // A response code of 0 counts as success and shows nothing; any other code shows the
        // generic subscription error toast.
        if (responseCode != DEFAULT_CODE) {
            String tip = getResources().getString(R.string.text_subs_error_msg);
            Toast toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
            ToastHelper.attach(toast.getView(), new ToastCallback(this));
            new ToastHelper(this, toast).show();
        }
    }

    @Override
    public final void onBackPressed() {
        // When the close icon exists, back goes through its click handler, so leaving by back and
        // by tapping close take the same path.
        if (closeIcon != null) {
            closeIcon.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_activity);

        Analytics.logEvent(this, "show_sub_page");
        closeIcon = findViewById(R.id.iv_close);
        yearlyLayout = findViewById(R.id.cl_subs_one_year);
        // This local is a different view from the yearlyLayout field: the yearly click handler
        // goes on this one, while the field is the view onResume animates.
        ConstraintLayout yearlyLayout = findViewById(R.id.subs_one_year_layout);
        ConstraintLayout monthlyLayout = findViewById(R.id.subs_one_month_layout);
        monthlyPriceView = findViewById(R.id.tv_price_month);
        yearlyPriceView = findViewById(R.id.tv_price_year);
        introView = findViewById(R.id.tv_subscription_introduction);
        String privacyPolicy = getString(R.string.privacy_policy);
        TextView privacyPolicyView = findViewById(R.id.tv_privacy_policy);
        String userAgreement = getString(R.string.user_agreement);
        TextView userAgreementView = findViewById(R.id.tv_user_agreement);
        ExportUtil.setUnderlinedLink(this, "https://policies.example/privacy_policy.html", privacyPolicy, privacyPolicy, privacyPolicyView);
        ExportUtil.setUnderlinedLink(this, "https://policies.example/useragreement.html", userAgreement, userAgreement, userAgreementView);

        blingView = findViewById(R.id.iv_bling);

        yearlyLayout.setOnClickListener(new SubscriptionClickListener(this, 0));
        monthlyLayout.setOnClickListener(new SubscriptionClickListener(this, 1));
        closeIcon.setOnClickListener(new SubscriptionClickListener(this, 2));

        boolean refreshPending = BillingFlow.refreshPending;
        SubscriptionStateListener listener = new SubscriptionStateListener(this);
        // The same listener is added to the global subscriber list and wrapped in a lifecycle
        // observer for this activity.
        Subscriptions.getSubscribers().add(listener);
        Lifecycle mLifeCycleRegistry = getLifecycle();
        if (mLifeCycleRegistry != null) {
            mLifeCycleRegistry.addObserver(new SubscriptionObserver(listener));
        }

        String yearlyPrice = Analytics.getPrice("sub_year136");
        String monthlyPrice = Analytics.getPrice("sub_month136");
        // Prices replace the layout's default text only when both are non-null and non-empty; if
        // either is missing, all three views keep their defaults.
        if (yearlyPrice != null && monthlyPrice != null && yearlyPrice.length() > 0 & monthlyPrice.length() > 0) {
            introView.setText(getResources().getString(R.string.subscription_introduction2, yearlyPrice, monthlyPrice));
            yearlyPriceView.setText(getResources().getString(R.string.text_subs_one_year_subtitle2, yearlyPrice));
            monthlyPriceView.setText(getResources().getString(R.string.text_subs_one_month_subtitle2, monthlyPrice));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The set's own listeners are removed before cancel, so cancelling fires none of them; the
        // child animations keep their AnimationListener instances.
        if (animatorSet != null && yearlyLayout != null) {
            yearlyLayout.clearAnimation();
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (yearlyLayout != null) {

            ImageView blingView = this.blingView;
            // Shakes the yearly card sideways by 25, 15 and then 6 pixels each way, settling at 0
            // over 1000 ms after a 200 ms delay.
            ObjectAnimator yearlyAnimation = ObjectAnimator.ofFloat(yearlyLayout, "translationX",
                    0, 25, -25, 15, -15, 6, -6, 0);
            yearlyAnimation.setDuration(1000);
            yearlyAnimation.setStartDelay(200);
            yearlyAnimation.addListener(new AnimationListener(blingView, 0));


            int distance = getResources().getDimensionPixelOffset(R.dimen.dp_330);
            // Starts 42 dp left of its place, converted to pixels with rounding: at density 3.0,
            // 42 × 3 + 0.5 = 126.5 truncates to 126, so it runs from -126 px to the dp_330 offset.
            ObjectAnimator blingAnimation = ObjectAnimator.ofFloat(blingView, "translationX",
                    -(int) (42 * (getResources().getDisplayMetrics().density) + 0.5f),
                    distance);
            blingAnimation.setDuration(1200);
            blingAnimation.addListener(new AnimationListener(blingView, 1));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new androidx.appcompat.widget.p4000(animatorSet, 1));
            // The shine starts only after the shake ends, so one run lasts about 200 + 1000 + 1200
            // = 2400 ms.
            animatorSet.playSequentially(yearlyAnimation, blingAnimation);
            animatorSet.start();
            // Kept so onPause can cancel it; each resume replaces it with a new set.
            this.animatorSet = animatorSet;
        }
    }

}
