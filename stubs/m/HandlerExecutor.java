// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named m.HandlerExecutor in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package m;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** HandlerScheduledExecutorService as an Executor. */
public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
