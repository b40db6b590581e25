// Stand-in for androidx.concurrent:concurrent-futures internals under their R8 names (the real classes keep these
// fields package-private): b_2 = CallbackToFutureAdapter.Resolver. Only the members the app's decompiled merged classes use.
package androidx.concurrent.futures;

/** e = attachCompleter. */
public interface b_2 {
    Object e(a_2 completer) throws Exception;
}
