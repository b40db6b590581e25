// Stand-in for a Play Billing library internal (library not served) that the app's inlined endConnection code
// reads: the client's event logger.
package r5;

public interface EventLogger {
}
