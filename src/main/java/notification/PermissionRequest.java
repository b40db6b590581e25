package notification;

import android.content.Context;

/** Prepares notification posting for the sticky service (creates the notification channel). */
public class PermissionRequest {
    private static PermissionRequest instance;

    public static synchronized PermissionRequest getInstance() {
        if (instance == null) {
            instance = new PermissionRequest();
        }
        return instance;
    }

    public void init(Context context) {
        // Called only so that the quick-scan channel gets created; the returned manager is not
        // kept.
        NotificationHelper.getInstance().getNotificationManager(context);
    }
}
