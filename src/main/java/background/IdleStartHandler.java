package background;

import android.content.Context;
import android.content.Intent;
import android.os.MessageQueue;

/** Starts the service again once the main looper is idle; runs once. */
public class IdleStartHandler implements MessageQueue.IdleHandler {
    public final Context context;
    public final Intent intent;

    public IdleStartHandler(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public boolean queueIdle() {
        // startService can throw, for example when the app may not start services from the
        // background. The error is only printed and not retried.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false removes this idle handler after its single run.
        return false;
    }
}
