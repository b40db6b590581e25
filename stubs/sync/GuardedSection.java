// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (SynchronizationGuard.CriticalSection), R8-named sync.GuardedSection in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package sync;

/** Work done under the store lock. */
public interface GuardedSection {
    Object execute();
}
