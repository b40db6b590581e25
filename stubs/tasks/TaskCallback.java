// Stand-in for a task callback marker of the merged class, R8-named tasks.TaskCallback in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package tasks;

/** Task callback marker. */
public interface TaskCallback {
}
