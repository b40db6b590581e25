// Stand-in for androidx.concurrent:concurrent-futures internals under their R8 names (the real classes keep these
// fields package-private): d_2 = CallbackToFutureAdapter.SafeFuture. Only the members the app's decompiled merged classes use.
package androidx.concurrent.futures;

/** The future handed out for a completer; {@code d} is the settable delegate. */
public class d_2 {
    public final a_2 completer;
    public final f_2 d = new f_2();

    public d_2(a_2 completer) {
        this.completer = completer;
    }
}
