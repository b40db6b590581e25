/*
 * Drives the billing layer under Robolectric. Each test sets the static answer lists on
 * BillingClientImpl, makes the app reconnect through BillingConnector or through process lifecycle
 * events, and then polls the main looper until BillingManager and ProductStore show those answers.
 * The tests check the product configuration and the start-up connection, the subscription page's
 * cards and refusal toasts, and which owned product ids count as a subscription. setUp waits for
 * the application's own billing start to finish. tearDown resets the static answers and
 * ProductStore, because these singletons outlive a single test.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;


import app.BackgroundWork;

import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import billing.BillingConnector;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import store.ProductStore;

/** Billing start-up, the subscription page and what a subscription unlocks. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * The product id must match one of the configured subscription ids. The single offer token and
     * pricing phase give the yearly card something to buy with.
     */
    private static final String YEAR = "{\"productId\":\"sub_year136\",\"type\":\"subs\",\"subscriptionOfferDetails\":"
            + "[{\"offerIdToken\":\"year-offer\",\"pricingPhases\":[{\"priceAmountMicros\":29990000,\"formattedPrice\":\"$29.99\"}]}]}";
    /**
     * An empty subscriptionOfferDetails array leaves this product with no offer to build a
     * purchase from.
     */
    private static final String MONTH_NO_OFFER = "{\"productId\":\"sub_month136\",\"type\":\"subs\",\"subscriptionOfferDetails\":[]}";

    /**
     * Builds an acknowledged purchase of one product. The token is derived from the id, for
     * example "token-sub_year136", so two owned products never share a token.
     */
    private static Purchase owned(String productId) throws Exception {
        return new Purchase("{\"productIds\":[\"" + productId + "\"],\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":0,\"acknowledged\":true}", "signature");
    }

    /** Runs the main looper until the billing work of the IO dispatcher has come back to it. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with a 10 ms sleep, which is about three seconds. Billing
        // answers are posted back to the main looper, and only idle() runs them. The loop ends
        // silently on timeout, so the caller's assertions report the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted after the condition became true or after the last
        // poll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Play, as a test's own answer: these details and purchases; then the app connects again. */
    private static void playAnswers(ProductDetails[] details, Purchase... purchases) throws InterruptedException {
        BillingClientImpl.testProductDetails = Arrays.asList(details);
        BillingClientImpl.testPurchases = Arrays.asList(purchases);
        // The answers are set before connecting, so the queries made by the new connection read
        // them.
        BillingConnector.instance.connect();
        // The purchase count must equal the number passed in. For example, one owned product waits
        // for size 1, and no purchases waits for size 0.
        waitUntil(() -> BillingManager.INSTANCE.isReady() && ProductStore.state.getValue() != null
                && ProductStore.purchases.size() == purchases.length);
    }

    /** The application's own billing start (the stand-in's answer: unavailable) ends before the test's answers. */
    @Before
    public void setUp() throws Exception {
        BackgroundWork.settle();
    }

    @After
    public void tearDown() {
        // Nulling the answers and emptying the store keeps the next test's hasActiveSubscription
        // and page checks from seeing this test's purchases.
        BillingClientImpl.testProductDetails = null;
        BillingClientImpl.testPurchases = null;
        ProductStore.updatePurchases(new ArrayList<>());
        ProductStore.productDetails.clear();
    }

    @Test
    public void startUpConfiguresProductsConnectsAndLoadsOwnedPurchases() throws Exception {
        // Waits until the start-up attempt leaves CONNECTING, so the assertions below see its
        // outcome rather than a connection still in progress.
        waitUntil(() -> BillingManager.INSTANCE.getBillingClient().getConnectionState()
                != BillingClient.ConnectionState.CONNECTING);
        // The order is checked as well: monthly before yearly.
        assertEquals(Arrays.asList("sub_month136", "sub_year136"), ProductStore.config().getSubsIds());
        assertEquals(Collections.singletonList("qr.scanner.prime"), ProductStore.config().getOneTimeIds());
        // the stand-in answers unpaid: billing unavailable, nothing owned
        assertFalse(BillingManager.INSTANCE.isReady());
        assertFalse(SubscriptionActivity.hasActiveSubscription());

        // Play (the test's own answer) owns the yearly plan; the app goes to the background and back:
        // the process observer 2 reconnects, which loads the details and the owned purchases
        BillingClientImpl.testProductDetails = Collections.singletonList(new ProductDetails(YEAR));
        BillingClientImpl.testPurchases = Collections.singletonList(owned("sub_year136"));
        // The cast lets the test push process events by hand.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ON_START, ON_STOP, ON_START is one full trip to the background and back, so observers
        // see a fresh start.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        waitUntil(() -> ProductStore.state.getValue().contains("sub_year136"));
        assertTrue(BillingManager.INSTANCE.isReady());
        assertNotNull(ProductStore.productDetails.get("sub_year136"));
        // The live state and the snapshot must agree, each holding exactly the one owned id.
        assertEquals(Collections.singletonList("sub_year136"), ProductStore.state.getValue());
        assertEquals(Collections.singletonList("sub_year136"), ProductStore.snapshot());

        // the next start refreshes (process observer 1): Play now also reports the monthly plan
        BillingClientImpl.testPurchases = Arrays.asList(owned("sub_year136"), owned("sub_month136"));
        // A second stop and start is another full cycle; the answer list now holds two purchases.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        waitUntil(() -> ProductStore.state.getValue().contains("sub_month136"));
        assertTrue(ProductStore.snapshot().contains("sub_month136"));
    }

    @Test
    public void subscriptionPageShowsCardsAndEachRefusalHasItsToast() throws Exception {
        // setup() runs create, start and resume, so the cards exist before they are looked up.
        ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        SubscriptionActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.subs_one_year_layout));
        assertNotNull(activity.findViewById(R.id.subs_one_month_layout));
        assertEquals(activity.getString(R.string.privacy_policy),
                ((TextView) activity.findViewById(R.id.tv_privacy_policy)).getText().toString());
        // All three refusals show this same text, so the cases below are told apart by the toast
        // count.
        String error = activity.getString(R.string.text_subs_error_msg);

        // 403: billing not ready (the stand-in's own answer)
        activity.findViewById(R.id.subs_one_year_layout).performClick();
        // Idles so that a posted toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // 401: the yearly plan is owned already; 402: the monthly plan has no offer token
        playAnswers(new ProductDetails[]{new ProductDetails(YEAR), new ProductDetails(MONTH_NO_OFFER)}, owned("sub_year136"));
        // Resetting starts the count from zero. The yearly click adds one toast and the monthly
        // click a second, hence 2.
        ShadowToast.reset();
        activity.findViewById(R.id.subs_one_year_layout).performClick();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.subs_one_month_layout).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // No started activity means neither click reached a purchase flow.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // a purchase (the test's own call) shows the success toast and closes the page
        BillingClientImpl.testPurchases = Arrays.asList(owned("sub_year136"), owned("sub_month136"));
        // Calls the purchase listener directly with response code 0, BillingResponseCode.OK, and
        // passes a mutable list.
        BillingManager.INSTANCE.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(0).build(), new ArrayList<>(Collections.singletonList(owned("sub_month136"))));
        // The success toast and finish() arrive through the looper, so the test waits for them.
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.text_subs_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribedOnlyWhenOwnedIdsHoldOneOfTheThreeProducts() throws Exception {
        waitUntil(() -> BillingManager.INSTANCE.getBillingClient().getConnectionState()
                != BillingClient.ConnectionState.CONNECTING);
        assertFalse(SubscriptionActivity.hasActiveSubscription());
        // An id outside the three products does not count.
        assertFalse(SubscriptionActivity.containsSubscription(Collections.singletonList("other.product")));

        // No details are needed, since only the owned ids decide the outcome: the one-time product
        // alone counts as subscribed.
        playAnswers(new ProductDetails[0], owned("qr.scanner.prime"));
        waitUntil(() -> ProductStore.state.getValue().contains("qr.scanner.prime"));
        assertTrue(SubscriptionActivity.hasActiveSubscription());
        // containsSubscription judges only the list it is given, whatever is owned.
        assertTrue(SubscriptionActivity.containsSubscription(Collections.singletonList("sub_month136")));
        assertTrue(SubscriptionActivity.containsSubscription(Collections.singletonList("sub_year136")));
    }
}
