// Stand-in for kotlinx-coroutines-guava asListenableFuture completion handler, R8-named completion.CompletionBridge in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package completion;

import job.PendingResult;

/** Completes the completer when the job completes. */
public class CompletionBridge {
    public final int kind;
    public final androidx.concurrent.futures.a_2 completer;
    public final PendingResult job;

    public CompletionBridge(int kind, androidx.concurrent.futures.a_2 completer, PendingResult job) {
        this.kind = kind;
        this.completer = completer;
        this.job = job;
    }

    public void invoke(Throwable cause) {
        if (cause == null) {
            completer.a(null);
        } else {
            completer.b(cause);
        }
    }
}
