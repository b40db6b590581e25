// Stand-in for kotlinx JobSupport (R8-named), R8-named job.JobBase in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package job;

import completion.CompletionBridge;

/** A job with completion handlers. */
public class JobBase implements PendingResult {
    public final java.util.List<CompletionBridge> handlers = new java.util.ArrayList<>();

    /**
     * Stores only; flags ignored, never invoked.
     */
    public void addCompletionHandler(boolean onCancelling, boolean invokeImmediately, CompletionBridge handler) {
        handlers.add(handler);
    }
}
