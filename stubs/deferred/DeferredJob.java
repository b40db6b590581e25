// Stand-in for a deferred result job, R8-named deferred.DeferredJob in the app's merged app.core2.ComponentAdapter; only the members it uses.
package deferred;

/** A deferred result that runs posted completions. */
public class DeferredJob implements Deferred {
    public void post(Runnable runnable) {
        runnable.run();
    }
}
