// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// calls on legacy SkuDetails entries, which the flow never adds (nothing to check).
package util;

public final class Checks {
    public static void verify(Object skuDetails) {
    }
}
