// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: BillingFlowParams.SubscriptionUpdateParams.Builder.
package billingparams;

import subscriptionupdate.OldPurchaseInfo;

public final class SubscriptionUpdateBuilder {
    public String oldPurchaseToken;
    public String oldPurchaseId;
    public int prorationMode;
    public int replacementMode;
    public boolean enabled;

    public OldPurchaseInfo build() {
        OldPurchaseInfo info = new OldPurchaseInfo();
        info.purchaseToken = oldPurchaseToken;
        info.originalTransactionId = oldPurchaseId;
        info.prorationMode = prorationMode;
        info.replacementMode = replacementMode;
        return info;
    }
}
