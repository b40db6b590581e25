// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: the client's failure-event logger.
package billingcore;

public interface Reporter {
}
