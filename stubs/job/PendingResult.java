// Stand-in for a kotlinx Deferred as a job (R8-named), R8-named job.PendingResult in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package job;

/** A pending job result. */
public interface PendingResult {
}
