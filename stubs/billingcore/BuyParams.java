// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: BillingFlowParams.
package billingcore;

import java.util.ArrayList;
import java.util.List;

import subscriptionupdate.OldPurchaseInfo;

public final class BuyParams {
    public boolean hasPackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public OldPurchaseInfo oldPurchase;
    public ArrayList extraParams;
    public boolean offerPersonalized;
    public List productParams;
}
