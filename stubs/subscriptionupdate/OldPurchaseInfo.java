// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: BillingFlowParams.SubscriptionUpdateParams (the purchase being replaced).
package subscriptionupdate;

public final class OldPurchaseInfo {
    public Object purchaseToken;
    public int prorationMode;
    public int replacementMode;
    public Object originalTransactionId;
}
