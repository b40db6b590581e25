// Stand-in for a Play Billing library internal (library not served) that the app's inlined endConnection code
// reads: the client's two purchase receivers and their context.
package ad;

public final class ReceiverPair {
    public Object firstReceiver;
    public Object secondReceiver;
    public Object context;
}
