package http;

import android.content.Context;

/**
 * The app's http manager: holds the application context the http helpers use. initialize()
 * throws when no context was given, which leaves AppUtils.HTTP_ENABLED unset.
 */
public class MavlHttpManager {
    public static MavlHttpManager instance;

    public Context context;

    public void initialize() {
        if (context == null) {
            throw new IllegalStateException("MavlHttpManager needs a context");
        }
        instance = this;
    }
}
