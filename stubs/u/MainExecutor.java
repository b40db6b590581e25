// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named u.MainExecutor in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package u;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** MainThreadExecutor. */
public class MainExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
