/*
 * Builds the app's quick-scan notification and makes sure its channel exists first.
 * getNotificationManager is the single place the channel is created, and buildNotification calls
 * it before building, so the channel is in place on API 26 and up. One lazily made instance is
 * shared through getInstance.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.SplashActivity;

/**
 * The app's "quick scan" notification: the sticky service's foreground notification and the
 * one-time guide notification. Tapping it opens the app at its launcher screen.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "qr_quick_scan";
    private static NotificationHelper instance;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on. The lookup keeps a repeated call from creating the
        // channel again, and IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.screens_notification_channel), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        return manager;
    }

    public Notification buildNotification(Context context) {
        // Called only for its side effect: the channel must exist before a notification on it is
        // posted.
        getNotificationManager(context);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across calls, and
        // FLAG_IMMUTABLE gives the mutability flag that API 31 and up require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.screens_notification_quick_scan))
                .setContentIntent(pendingIntent)
                .setOngoing(false)
                .build();
    }
}
