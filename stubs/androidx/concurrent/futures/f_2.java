// Stand-in for androidx.concurrent:concurrent-futures internals under their R8 names (the real classes keep these
// fields package-private): f_2 = ResolvableFuture, a settable future. Only the members the app's decompiled merged classes use.
package androidx.concurrent.futures;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Completion is only a one-shot latch: unlike the library's ResolvableFuture, this class has no
 * addListener, so nothing is run when it completes.
 */
public class f_2 implements Future<Object> {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;
    private Throwable error;
    private boolean cancelled;

    public synchronized boolean set(Object v) {
        if (done.getCount() == 0) {
            return false;
        }
        value = v;
        done.countDown();
        return true;
    }

    public synchronized boolean setException(Throwable t) {
        if (done.getCount() == 0) {
            return false;
        }
        error = t;
        done.countDown();
        return true;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterrupt) {
        if (done.getCount() == 0) {
            return false;
        }
        cancelled = true;
        done.countDown();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private Object result() throws ExecutionException {
        if (cancelled) {
            throw new java.util.concurrent.CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
