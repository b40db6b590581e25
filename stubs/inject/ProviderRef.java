// Stand-in for javax.inject Provider (DoubleCheck), R8-named inject.ProviderRef in the app's merged app.core2.ComponentAdapter; only the members it uses.
package inject;

/** A memoised provider. */
public class ProviderRef {
    public final Object delegate;

    public ProviderRef(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Gives the delegate itself; DoubleCheck gives its provided value.
     */
    public Object get() {
        return delegate;
    }
}
