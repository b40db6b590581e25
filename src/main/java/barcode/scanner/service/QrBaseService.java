/*
 * Runs a started, non-bindable service that keeps itself in the foreground and holds a list of
 * ServiceLocator trackers, each driven by its own handler thread. launch sends the start-analytic
 * action unless ExportUtil reports the service already running. onStartCommand goes to the
 * foreground, passes the intent to handleIntent (which registers the shared
 * ServiceLocator.instance only while the list is empty), then resets a wake-up alarm. onCreate
 * builds the worker looper, handler and screen on/off receiver that onDestroy later tears down,
 * and the trackers list is shared state guarded by synchronizing on the list itself.
 */
package barcode.scanner.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.preference.PreferenceManager;

import app.dispatch.ResultHandler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import background.IdleStartHandler;
import background.ServiceHandler;
import background.ScreenStateReceiver;

import prefs.PreferenceUtil;

import app.common.ExportUtil;

import app.analytics.Analytics;

import app.core3.ServiceLocator;

import notification.NotificationHelper;
import notification.PermissionRequest;

public class QrBaseService extends Service {
    public static final int defaultFlags = 0;
    /**
     * Copy-on-write, so each iteration walks a snapshot; the synchronized blocks on this list also
     * serialize add, remove and the scans against each other.
     */
    public final CopyOnWriteArrayList<ServiceLocator> trackers = new CopyOnWriteArrayList();
    public ServiceHandler handler;
    public Looper looper;
    public ScreenStateReceiver screenReceiver;

    /** The call screen was switched on (pref_enable_call_screen): make sure the service runs. */
    public static void enable(Context context) {
        launch(context);
    }

    /** The call screen was switched off; the running service reads the preference again. */
    public static void disable(Context context) {
        launch(context);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, QrBaseService.class);
        intent.setAction("barcode.scanner.common.ACTION_START_ANALYTIC");
        try {
            // Skips the start when the service is already running, so repeated enable or disable
            // calls do not resend the start action.
            if (!ExportUtil.isServiceRunning(context)) {
                try {
                    context.startService(intent);
                } catch (Exception unused) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Background start refused; retry once the main looper is idle
                        try {
                            // IdleStartHandler gets the same context and intent; it is queued on
                            // the calling thread's looper, and if that thread has no looper the
                            // failure is swallowed and nothing is retried.
                            MessageQueue.IdleHandler idleStartHandler = new IdleStartHandler(context, intent);
                            Looper.myQueue().addIdleHandler(idleStartHandler);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleIntent(Intent intent) {
        String action;
        if (intent != null) {
            action = intent.getAction();
            // An intent without an action does nothing; a null intent, as passed when the system
            // recreates a sticky service, also falls through untouched.
            if (action == null) {
                return;
            }
            if (action.equals("barcode.scanner.common.ACTION_START_ANALYTIC")) {
                ServiceLocator analyticModel;
                CopyOnWriteArrayList copyOnWriteArrayList = this.trackers;
                synchronized (copyOnWriteArrayList) {
                    Iterator<ServiceLocator> it = this.trackers.iterator();
                    // The loop condition compares two equal literals, so it is always false and
                    // the loop ends after one pass: analyticModel becomes the first tracker, or
                    // null when the list is empty.
                    do {
                        if (!it.hasNext()) {
                            analyticModel = null;
                            break;
                        }
                        analyticModel = (ServiceLocator) it.next();
                    } while (!"p1000".equals("p1000"));
                }
                // Only with an empty list is the singleton created (lazily, with this service) and
                // registered, so a second start command while a tracker is present adds nothing.
                if (analyticModel == null) {
                    if (ServiceLocator.instance == null) {
                        ServiceLocator.instance = new ServiceLocator(this);
                    }
                    registerTracker(ServiceLocator.instance);
                }
            }
        }
    }

    public final void registerTracker(ServiceLocator analyticModel) {
        if (analyticModel != null) {
            HandlerThread handlerThread = new HandlerThread("handler_thread");
            handlerThread.setName("AnalyticHandler->onCreate");
            handlerThread.start();
            // getLooper waits until the thread is running, which is why start is called first; the
            // ResultHandler built on that looper is stored on the tracker.
            analyticModel._adManager = new ResultHandler(analyticModel, handlerThread.getLooper(), 2);
            synchronized (this.trackers) {
                this.trackers.add(analyticModel);
            }
        }
    }

    public final void unregisterTracker(ServiceLocator analyticModel) {
        if (analyticModel != null) {
            synchronized (this.trackers) {
                this.trackers.remove(analyticModel);
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Priority 10 is the background thread priority; this looper backs the service handler and
        // is quit in onDestroy.
        HandlerThread handlerThread = new HandlerThread("barcode.scanner.service.QrBaseService", 10);
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.handler = new ServiceHandler(this.looper);
        this.screenReceiver = new ScreenStateReceiver(0);
        PreferenceManager.getDefaultSharedPreferences(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        registerReceiver(this.screenReceiver, intentFilter);
        HandlerThread handlerThread2 = new HandlerThread("handler_thread", 10);
        handlerThread2.start();

        try {
            // The first-open flag defaults to TRUE when unset, so the install event is logged once
            // and the flag is then stored as FALSE; any failure is printed and onCreate continues.
            boolean isFirstOpenBService = ((Boolean) PreferenceUtil.get(this, "pref_bool_first_open_service", Boolean.TRUE)).booleanValue();
            if (isFirstOpenBService) {
                Analytics.logEventWithContext(this, "install_service_open");
                PreferenceUtil.put(this, "pref_bool_first_open_service", Boolean.FALSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PermissionRequest.getInstance().init(this);
    }

    @Override
    public final void onDestroy() {
        // Removing while iterating is allowed here because the iterator walks a snapshot, so every
        // tracker present at entry is unregistered.
        synchronized (this.trackers) {
            Iterator<ServiceLocator> it = this.trackers.iterator();
            while (it.hasNext()) {
                unregisterTracker(it.next());
            }
        }
        // Pending messages are dropped before the looper quits, so nothing queued runs after
        // destruction.
        this.handler.removeCallbacksAndMessages(null);
        this.looper.quit();
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flag, int startId) {
        try {
            // Notification id 1; if building the notification or entering the foreground throws,
            // the error is ignored and the command is still handled.
            startForeground(1, NotificationHelper.getInstance().buildNotification(this));
        } catch (Exception unused) {
        }
        try {
            handleIntent(intent);
            synchronized (this.trackers) {
                Iterator<ServiceLocator> it = this.trackers.iterator();
                while (it.hasNext()) {
                    it.next();
                }
            }
            ExportUtil.resetWakeUpAlarm(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1 is START_STICKY: after the process is killed the system may recreate the service and
        // call this with a null intent, which handleIntent ignores.
        return 1;
    }
}
