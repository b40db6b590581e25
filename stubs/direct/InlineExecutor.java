// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (DirectExecutor), R8-named direct.InlineExecutor in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package direct;

import java.util.concurrent.Executor;

/** Runs commands on the calling thread. */
public final class InlineExecutor implements Executor {
    public static final InlineExecutor INSTANCE = new InlineExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
