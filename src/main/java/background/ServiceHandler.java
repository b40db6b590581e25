package background;

import android.os.Handler;
import android.os.Looper;

/** Handler on the sticky service's background thread. */
public class ServiceHandler extends Handler {
    /**
     * Messages run on the thread of the given looper, not on the main thread.
     */
    public ServiceHandler(Looper looper) {
        super(looper);
    }
}
