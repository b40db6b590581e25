// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: the bound Play billing service.
package billingcore;

public interface ServiceInfo {
}
