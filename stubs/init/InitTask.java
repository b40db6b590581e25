// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CameraX initInternal task), R8-named init.InitTask in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package init;

import android.content.Context;

import java.util.concurrent.Executor;

import core.CameraRuntime;

/** Initialises CameraX on its executor and completes the completer. */
public class InitTask implements Runnable {
    public final CameraRuntime runtime;
    public final Context context;
    public final Executor executor;
    public final androidx.concurrent.futures.a_2 completer;
    public final long startMs;
    public final int kind;

    public InitTask(CameraRuntime runtime, Context context, Executor executor, androidx.concurrent.futures.a_2 completer, long startMs, int kind) {
        this.runtime = runtime;
        this.context = context;
        this.executor = executor;
        this.completer = completer;
        this.startMs = startMs;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs no initialisation, unlike CameraX, which sets up its camera factory first.
        completer.a(null);
    }
}
