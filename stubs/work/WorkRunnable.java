// Stand-in for a library-internal class under its R8 name (not served), named only by a case of an ad SDK R8
// dispatch class that nothing builds; it holds just the members that case uses.
package work;

import android.content.Context;

import java.util.concurrent.Executor;

import worker.WorkerRequest;

public class WorkRunnable implements Runnable {
    public WorkRunnable(WorkerRequest request, Context context, Executor executor, Object completer, long delay, int kind) {
    }

    @Override
    public void run() {
    }
}
