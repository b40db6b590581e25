// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: the fixed BillingResult answers of the client.
package billingcore;

import com.android.billingclient.api.BillingResult;

public final class BillingResults {
    public static final BillingResult OK = of(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final BillingResult NOT_INITIALIZED = of(-1, "Billing client is not initialized.");
    public static final BillingResult SUBSCRIPTIONS_UNSUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_UNSUPPORTED = of(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_UNSUPPORTED = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult PRODUCT_DETAILS_UNSUPPORTED = of(-2, "Client does not support ProductDetails.");
    public static final BillingResult OFFER_TOKENS_UNSUPPORTED = of(-2, "Client does not support offer tokens.");
    public static final BillingResult SERVICE_TIMEOUT = of(-3, "Timeout communicating with service.");

    public static BillingResult of(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
