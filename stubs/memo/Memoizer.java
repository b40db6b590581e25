// Stand-in for Dagger DoubleCheck (transport-runtime DI), R8-named memo.Memoizer in the app's merged app.core2.ComponentAdapter; only the members it uses.
package memo;

import inject.ProviderRef;

/** DoubleCheck.provider: wraps a value or provider once. */
public final class Memoizer {
    private Memoizer() {
    }

    public static ProviderRef of(Object delegate) {
        return new ProviderRef(delegate);
    }
}
