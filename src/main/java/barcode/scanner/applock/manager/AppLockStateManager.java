/*
 * Polls usage events every second on the main looper and finds the last package moved to the
 * foreground within the past ten seconds. When AppLockHelper reports that package as locked, it
 * launches AppNumberUnlockActivity for it. The constructor makes the newest instance the static
 * one that start and stop act on, so start does nothing until a manager exists and Usage Access is
 * granted. lastForeground keeps one app that stays in front from triggering the unlock screen
 * again on every poll.
 */
package barcode.scanner.applock.manager;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import barcode.scanner.AppLockHelper;
import barcode.scanner.applock.AppNumberUnlockActivity;
import barcode.scanner.utils.DisplayUtils;

/**
 * Watches the foreground app through the usage statistics (Usage Access) and shows the PIN
 * unlock screen when a locked app comes to the front.
 */
public class AppLockStateManager {
    private static final long INTERVAL_MS = 1000L;
    /**
     * Replaced by each constructor call; start and stop only reach the most recently built
     * manager.
     */
    private static AppLockStateManager instance;

    public final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String lastForeground;
    private boolean running;

    /**
     * Re-posts itself only while running is set; stop clears the flag and removes the pending
     * post, which ends the loop.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            if (running) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public AppLockStateManager(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static void start() {
        // The running check keeps a second start from posting a second, parallel polling loop.
        if (instance != null && !instance.running && DisplayUtils.hasUsageAccessPermission(instance.context)) {
            instance.running = true;
            instance.handler.post(instance.check);
        }
    }

    public static void stop() {
        if (instance != null) {
            instance.running = false;
            instance.handler.removeCallbacks(instance.check);
        }
    }

    void checkForeground() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Queries the window from now minus 10 * 1000 = 10000 ms up to now.
        UsageEvents events = usm.queryEvents(now - 10 * INTERVAL_MS, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        // Events are read oldest first, so the last MOVE_TO_FOREGROUND seen in the window wins.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        // This app's own package never becomes lastForeground. Trace: locked app A opens the
        // unlock screen, and when the user returns to A it still equals lastForeground, so the
        // screen is not shown again.
        if (foreground == null || foreground.equals(lastForeground) || foreground.equals(context.getPackageName())) {
            return;
        }
        // Updated before the lock check, so an unlocked app also becomes the last foreground app
        // and resets the repeat guard.
        lastForeground = foreground;
        if (!foreground.equals(context.getPackageName()) && AppLockHelper.isLocked(foreground)) {
            Intent intent = new Intent(context, AppNumberUnlockActivity.class);
            intent.putExtra("lock_package_name", foreground);
            // NEW_TASK is needed to start an activity from the application context; NO_HISTORY
            // keeps the unlock screen off the back stack once it is left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        }
    }
}
