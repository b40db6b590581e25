/*
 * Exercises the app's background entry points under Robolectric: a data push that opens the
 * upgrade window, a tapped tray notification, the sticky foreground service with its twelve-hour
 * alarm, the job and boot receivers, the system-event receivers and both install-referrer paths.
 * Each test takes the running QRScannerApplication from RuntimeEnvironment, drives a component
 * directly and then reads what the shadows recorded: started activities and services, registered
 * receivers, scheduled alarms, log lines and preferences. Started intents queue on the
 * application's shadow and each read pops one, so tests drain or pop that queue in order. Static
 * singletons touched here (ServiceLocator, AppConfig.referrerTracker) are restored or quit before
 * a test ends.
 */
package barcode.scanner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.BackgroundWork;
import app.core3.ServiceLocator;

import barcode.scanner.InstallReferrerReceiver;
import barcode.scanner.QRScannerApplication;
import barcode.scanner.activity.PushWindowActivity;
import barcode.scanner.entity.PushData;
import barcode.scanner.firebase.messaging.MyFirebaseMessagingService;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.SplashActivity;
import barcode.scanner.stickynotification.PermanentJobService;
import barcode.scanner.stickynotification.PermanentReceiver;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.messaging.RemoteMessage;

import common.AppHelper;
import config.AppConfig;
import receiver.SystemEventReceiver;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** Push, sticky service and receivers, install attribution (all run on SDK 35). */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * Scans only entries logged under the tag "FA" and returns true at the first message
     * containing the text as a substring; with no such entries it returns false. Substring
     * matching lets a test look for an event name and a package name separately.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /**
     * Pushes an upgrade message while the splash is open and checks that it starts
     * PushWindowActivity, then builds that window twice from the captured intent: once to press
     * download, which must open the update link and finish, and once to press close, which must
     * finish without starting anything.
     */
    @Test
    public void upgradePushReachesTheOpenSplashAndTheWindowButtonsWork() {
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pops every activity start the splash queued during setup, so the next pop after the push
        // returns the start the push caused.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        Map<String, String> data = new HashMap<>();
        data.put(PushData.KEY_PACKAGE_NAME, app.getPackageName());
        data.put(PushData.KEY_UPDATE_LINK, "market://details?id=" + app.getPackageName());
        data.put(PushData.KEY_VERSION_CODE, "999");
        data.put(PushData.KEY_VERSION_NAME, "9.9");
        // The contents are ';'-separated; the window shows one item per line, so "Faster;Fixes" is
        // asserted below as "Faster\nFixes".
        data.put(PushData.KEY_CONTENTS, "Faster;Fixes");
        ServiceController<MyFirebaseMessagingService> fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        fcm.get().onMessageReceived(new RemoteMessage(data, null));
        // Runs the work queued on the main looper, so a start posted from the handler is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent window = shadowOf(app).getNextStartedActivity();
        assertEquals(PushWindowActivity.class.getName(), window.getComponent().getClassName());
        splash.destroy();
        fcm.destroy();

        // The window reads the push fields from the intent's extras; with the app's own package
        // the button carries text_upgrade, while the next test, with another package, expects
        // text_recommend_tip.
        PushWindowActivity upgrade = Robolectric.buildActivity(PushWindowActivity.class, window).setup().get();
        assertEquals(app.getString(R.string.text_upgrade), upgrade.downloadButton.getText().toString());
        assertEquals("Faster\nFixes", upgrade.contentView.getText().toString());
        upgrade.downloadButton.performClick();
        Intent store = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(data.get(PushData.KEY_UPDATE_LINK)), store.getData());
        assertTrue(upgrade.isFinishing());

        // A second window is built from the same intent because the first has already finished.
        PushWindowActivity closed = Robolectric.buildActivity(PushWindowActivity.class, window).setup().get();
        closed.findViewById(R.id.iv_close_pushpage).performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    /**
     * A tapped tray notification launches SplashActivity with the push fields as extras; the
     * splash must pass them on by starting PushWindowActivity.
     */
    @Test
    public void tappedPushNotificationOpensTheSplashWhichOffersTheDownload() throws Exception {
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        // A tray notification of a data push launches the app with the data as extras.
        Intent launch = new Intent(app, SplashActivity.class);
        launch.putExtra(PushData.KEY_PACKAGE_NAME, "com.example.other");
        launch.putExtra(PushData.KEY_UPDATE_LINK, "market://details?id=com.example.other");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent window = null;
        // Polls up to 100 rounds, 20 ms apart, about two seconds in all; the sleep gives time to
        // work outside the main looper and idle runs whatever it posts back.
        for (int i = 0; i < 100 && window == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Any other started activity is popped and dropped, so the loop goes on until the
            // window appears or the rounds run out, leaving window null and failing the assertion
            // below.
            if (next != null && next.getComponent() != null
                    && PushWindowActivity.class.getName().equals(next.getComponent().getClassName())) {
                window = next;
            }
        }
        splash.destroy();
        assertNotNull(window);
        PushWindowActivity download = Robolectric.buildActivity(PushWindowActivity.class, window).setup().get();
        assertEquals(app.getString(R.string.text_recommend_tip), download.downloadButton.getText().toString());
        download.finish();
    }

    /**
     * Starts QrBaseService by hand and checks it goes foreground with notification id 1 opening
     * the splash, registers a screen-off receiver, holds one tracker and has an ad-manager looper
     * thread; then fires its alarm and checks that restarts the service, and that destroy
     * unregisters the receiver.
     */
    @Test
    public void stickyServiceRunsForegroundWithReceiverTrackerAndTwelveHourWakeUp() throws Exception {
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        // Below API 31 the application start calls QrBaseService.launch (unreachable on 35): call it.
        QrBaseService.launch(app);
        // launch only records a start on the shadow; Robolectric does not create the service, so
        // the controller below builds it from that intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(QrBaseService.class.getName(), start.getComponent().getClassName());
        ServiceController<QrBaseService> controller = Robolectric.buildService(QrBaseService.class, start).create().startCommand(0, 1);
        QrBaseService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertEquals(1, service.trackers.size());
        // The ad manager lives in the ServiceLocator singleton and outlives this test, which is
        // why its looper is quit at the end.
        assertNotNull(ServiceLocator.instance._adManager.getLooper().getThread());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, a twelve-hour repeat.
        assertEquals(12 * 60 * 60 * 1000L, alarm.getIntervalMs());
        // Sending the alarm's PendingIntent stands for it going off; idle then delivers what it
        // triggers, which must be a new start of the service.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(QrBaseService.class.getName(), restart.getComponent().getClassName());

        ServiceLocator.instance._adManager.getLooper().quit();
        controller.destroy();
        // Once destroyed, the service must have unregistered its screen-off receiver.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    /**
     * The job returns false from onStartJob, which tells JobScheduler no work is left running, yet
     * must still start the service; the boot broadcast must start nothing on this SDK.
     */
    @Test
    public void jobServiceRestartsTheServiceWhileTheBootReceiverLeavesItOffFromApi31() {
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        PermanentJobService job = Robolectric.buildService(PermanentJobService.class).create().get();
        assertFalse(job.onStartJob(null));
        assertEquals(QrBaseService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // PermissionUtil.handleBroadcast starts the service only below API 31; on 35 it stays off.
        new PermanentReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The job's start was already popped above, so null here means the boot receiver added no
        // start of its own.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Registers two SystemEventReceivers directly, sends a power-connected and a package-added
     * broadcast, and checks the FA log for the event names and the package name.
     */
    @Test
    public void systemEventReceiversLogScreenPowerAndPackageBroadcasts() {
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        // The application registers these on API 31-32 only (unreachable on 35): register them the same way.
        SystemEventReceiver power = new SystemEventReceiver(2);
        SystemEventReceiver packages = new SystemEventReceiver(1);
        app.registerReceiver(power, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, and a filter without that data scheme would not
        // match them.
        packageFilter.addDataScheme("package");
        app.registerReceiver(packages, packageFilter);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(logged("system_action_power_connected"));
            assertTrue(logged("system_package_added") && logged("com.example.other"));
        } finally {
            app.unregisterReceiver(power);
            app.unregisterReceiver(packages);
        }
    }

    /**
     * Sends the Play Store INSTALL_REFERRER broadcast with a URL-encoded referrer,
     * utm_source=google-play&utm_medium=organic once decoded, and expects audience type 10001 in
     * the default preferences.
     */
    @Test
    public void installReferrerBroadcastStoresTheOrganicAudience() {
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
        referrer.putExtra("referrer", "utm_source%3Dgoogle-play%26utm_medium%3Dorganic");
        app.sendBroadcast(referrer);
        shadowOf(Looper.getMainLooper()).idle();
        // The -1 default tells a missing key apart from any stored value.
        assertEquals(10001, PreferenceManager.getDefaultSharedPreferences(app).getInt("com.install.referrer.audiences.type", -1));
    }

    @Test
    public void referrerClientResultIsStoredAndClosesTheCheck() {
        QRScannerApplication app = (QRScannerApplication) RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous client set the flag, since inner classes capture
        // only effectively final locals.
        final boolean[] ended = {false};
        // The fake client reports OK at once inside startConnection and returns a fixed referrer,
        // so the whole exchange runs synchronously before the call returns.
        InstallReferrerClient client = new InstallReferrerClient() {
            @Override public boolean isReady() { return true; }
            @Override public void startConnection(InstallReferrerStateListener listener) {
                listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
            }
            @Override public void endConnection() { ended[0] = true; }
            @Override public ReferrerDetails getInstallReferrer() {
                Bundle bundle = new Bundle();
                bundle.putString("install_referrer", "utm_source=appcross&utm_medium=recommend");
                return new ReferrerDetails(bundle);
            }
        };
        // The tracker is static and shared across tests, so its client is saved here and put back
        // in finally.
        InstallReferrerClient previous = AppConfig.referrerTracker.referrerClient;
        // The start takes this path only for a Play install signed with the release key: run its two calls.
        try {
            (AppConfig.referrerTracker.referrerClient = client).startConnection(new AppHelper(app, 20));
        } finally {
            AppConfig.referrerTracker.referrerClient = previous;
        }
        // The appcross/recommend referrer must be stored as audience type 10002, the fetched flag
        // as 0, and the connection must be closed.
        assertEquals(10002, AppConfig.referrerTracker.preferences.getInt("com.install.referrer.audiences.type.version2", -1));
        assertEquals(0, AppConfig.referrerTracker.preferences.getInt("has_fetched_referrer_version2", -1));
        assertTrue(ended[0]);
    }
}
