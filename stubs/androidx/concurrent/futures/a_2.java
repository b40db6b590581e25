// Stand-in for androidx.concurrent:concurrent-futures internals under their R8 names (the real classes keep these
// fields package-private): a_2 = CallbackToFutureAdapter.Completer. Only the members the app's decompiled merged classes use.
package androidx.concurrent.futures;

/** a = tag, b = the future, c = cancellation future; a(v) sets, b(t) fails. */
public class a_2 {
    public Object a;
    public d_2 b;
    public f_2 c;

    /**
     * Unlike the library's Completer, a successful set keeps these references.
     */
    public boolean a(Object value) {
        d_2 future = b;
        return future != null && future.d.set(value);
    }

    public boolean b(Throwable t) {
        d_2 future = b;
        return future != null && future.d.setException(t);
    }
}
