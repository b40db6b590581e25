/*
 * Sets up process-wide services when the app process starts, and reacts to the whole app moving
 * between foreground and background. onCreate runs a fixed sequence: crash reporting and remote
 * config, then the ad SDK and lifecycle registration, then install-source classification stored in
 * shared preferences. It continues with version-change bookkeeping, the HTTP manager, billing
 * products and connection, and finally version-specific system receivers or a background service.
 * The ON_START and ON_STOP callbacks fire only because onCreate registers this object with the
 * process lifecycle. Those callbacks toggle inForeground and start or stop banner auto-refresh for
 * users without an active subscription.
 */
package barcode.scanner;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics.Analytics;

import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.service.QrBaseService;

import billing.BillingConfig;
import billing.BillingConnector;
import billing.BillingObserver;

import com.adsdk.android.ads.OnSdkInitializationListener;
import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.banner.OxBannerAdManager;
import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.AppHelper;
import common.SharedState;

import config.AppConfig;
import config.ReferrerTracker;

import history.HistoryItemListener;

import http.MavlHttpManager;

import notification.NotificationHelper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import l.c_2;

import receiver.SystemEventReceiver;

import remote.RemoteConfigManager;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import startup.StartupTasks;

import store.ProductStore;

import support.AppBillingListener;
import app.support.DebugLog;

import tracking.ActivityTracker;

import utils.AppUtils;

import version.VersionUtils;

public class QRScannerApplication extends Application implements LifecycleObserver {
    public OnSdkInitializationListener sdkInitListener;
    /**
     * Starts false and is written only by the two lifecycle callbacks below; onCreate reads it
     * when deciding whether to post the guide notification.
     */
    public boolean inForeground;
    public static boolean sessionActive;

    /**
     * Assigned as the very first step of onCreate, so it stays null until the process's
     * Application.onCreate has begun.
     */
    public static QRScannerApplication instance;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Delivered by ProcessLifecycleOwner when the app as a whole becomes visible, through the
     * registration made in onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        inForeground = true;

        // The subscription status is checked again at each transition instead of being cached, so
        // the status at that moment decides whether banners refresh.
        if (!SubscriptionActivity.hasActiveSubscription())
            OxBannerAdManager.getInstance().startAutoRefresh("QR2018_B_Main");
    }

    /**
     * Mirror of onAppForegrounded and uses the same placement name, so each start call has a
     * matching stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        inForeground = false;
        if (!SubscriptionActivity.hasActiveSubscription())
            OxBannerAdManager.getInstance().stopAutoRefresh("QR2018_B_Main");
    }


    @Override
    public final void onCreate() {
        super.onCreate();

        // Published before any other step, so code triggered by the later calls in this method can
        // already reach the application object.
        instance = this;
        // Firebase must be initialized before the Crashlytics and remote config instances are
        // obtained from it.
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);

        // Remote config is fetched only if a Firebase app exists. The manager singleton is created
        // here if nothing created it earlier. fetchAndActivate completes asynchronously, so
        // fetched values are not yet active when onCreate continues.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = new RemoteConfigManager();
            }
            RemoteConfigManager remoteConfigManager = RemoteConfigManager.instance;
            remoteConfigManager.remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new com.google.firebase.remoteconfig.p4000(remoteConfigManager, 26));
        }

        // This registration is what makes onAppForegrounded and onAppBackgrounded fire.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        OxAdSdk.enableDebug(false);
        // Initialization is asynchronous; completion is handled by the listener object passed
        // here.
        OxAdSdk.initialize(this, new com.google.firebase.remoteconfig.p4000(this, 19));

        ReferrerTracker referrerTracker = AppConfig.referrerTracker;
        // Uses the same file name that PreferenceManager's default preferences use (package name
        // plus _preferences, private mode 0), so these keys live in the same file as
        // defaultSharedPreferences below.
        referrerTracker.preferences = getSharedPreferences(getPackageName() + "_preferences", 0);
        // commit writes synchronously, so the flag is on disk before startup continues and
        // install_all is logged only once per preference file.
        if (!referrerTracker.preferences.getBoolean("has_all_install_recorded", false)) {
            Analytics.logEventWithContext(this, "install_all");
            referrerTracker.preferences.edit().putBoolean("has_all_install_recorded", true).commit();
        }
        // The default -1 means the classification has never finished, and any value other than 0
        // reruns it on each launch. The non-referrer branches write 0 immediately, while this
        // method writes nothing on the referrer-client branch.
        if (referrerTracker.preferences.getInt("has_fetched_referrer_version2", -1) != 0) {
            // Compare the signing certificate digest with the release one
            boolean signatureMatches = false;
            try {
                // Reads the package's signing certificates and compares the SHA digest of each,
                // Base64-encoded, with a fixed value; the first match ends the loop.
                Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), 64).signatures;
                for (Signature signature : signatures) {
                    MessageDigest digest = MessageDigest.getInstance("SHA");
                    digest.update(signature.toByteArray());
                    if ("uaBGqsBzsoMxFKZHA393KIJ0zs4="
                            .equals(Base64.encodeToString(digest.digest(), 0).trim())) {
                        signatureMatches = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing digest algorithm or package entry, counts as a
                // mismatch.
                signatureMatches = false;
            }

            List installerPackages = ArrayUtils.toArrayList(AppConfig.installerPackages);
            String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
            // getInstallerPackageName returns null for installs with no recorded installer, and
            // that case is treated the same as an unknown installer.
            boolean installedFromStore = installerPackageName != null && installerPackages.contains(installerPackageName);
            // Four outcomes: a match with a known installer queries the install referrer. Every
            // other combination logs its own event and stores a fixed audience code under the
            // version2 key.
            if (signatureMatches) {
                if (installedFromStore) {
                    // If building or connecting throws, two events are logged and no preference is
                    // written, so the whole check runs again on the next launch.
                    try {
                        (referrerTracker.referrerClient = InstallReferrerClient.newBuilder(this).build())
                                .startConnection(new AppHelper(this, 20));
                    } catch (Exception e) {
                        Analytics.logEventWithContext(this, "startConnection_error");
                        ReferrerTracker.logEvent(this, "my_gp_install_third_part", null);
                    }
                } else {
                    ReferrerTracker.logEvent(this, "my_ngp_install", null);
                    referrerTracker.preferences.edit().putInt("com.install.referrer.audiences.type.version2", 10007).commit();
                    referrerTracker.preferences.edit().putInt("has_fetched_referrer_version2", 0).commit();
                }
            } else {
                if (installedFromStore) {
                    ReferrerTracker.logEvent(this, "crack_gp_install", getPackageName());
                    referrerTracker.preferences.edit().putInt("com.install.referrer.audiences.type.version2", 10008).commit();
                } else {
                    ReferrerTracker.logEvent(this, "crack_ngp_install", getPackageName());
                    referrerTracker.preferences.edit().putInt("com.install.referrer.audiences.type.version2", 10009).commit();
                }
                referrerTracker.preferences.edit().putInt("has_fetched_referrer_version2", 0).commit();
            }
        }

        // This object and referrerTracker.preferences point at the same default preference file.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        int currentVersionCode = VersionUtils.getVersionCode(this);
        int prevVersionCode = defaultSharedPreferences.getInt("VersionChecker_current_version_code", -1);

        // -1 is the default for a key that was never written, so this branch handles the first
        // run. For example, a first run of build 150 stores 150 as the current, first-install and
        // previous version codes.
        if (prevVersionCode == -1) {
            Analytics.logEventWithContext(this, "install_new");
            defaultSharedPreferences.edit()
                    .putInt("VersionChecker_current_version_code", currentVersionCode)
                    .apply();

            defaultSharedPreferences.edit()
                    .putInt("VersionChecker_first_install_version_code", currentVersionCode)
                    .apply();
            defaultSharedPreferences.edit()
                    .putInt("VersionChecker_prev_version_code", currentVersionCode)
                    .apply();
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            // Set to the start of the current day in the device's default time zone, with hour,
            // minute and second zeroed.
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            editor.putLong("pref_long_first_install_start_day_time", calendar.getTimeInMillis()).apply();

            defaultSharedPreferences.edit().putBoolean("pref_key_is_new_user_from_157", true).apply();
        } else if (currentVersionCode != prevVersionCode) {
            Analytics.logEventWithContext(this, "install_update");
            AppUtils.put(this, "pref_bool_first_open_service", false);
            AppUtils.put(this, "pref_bool_first_open_activity", false);
            defaultSharedPreferences.edit()
                    .putInt("VersionChecker_prev_version_code", prevVersionCode)
                    .apply();
            defaultSharedPreferences.edit()
                    .putInt("VersionChecker_current_version_code", currentVersionCode)
                    .apply();
            defaultSharedPreferences.edit()
                    .putBoolean("VersionChecker_show_whats_new", true)
                    .apply();
            AppUtils.put(this, "pref_show_update_summary", true);
        } else {
            // Same version as the last run: first_launch_time is filled once from the package's
            // firstInstallTime, falling back to the current time if that lookup throws.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            long value = sharedPreferences.getLong("first_launch_time", 0);
            if (value == 0) {
                try {
                    long firstInstallTime = getPackageManager()
                            .getPackageInfo("barcode.scanner.qrcode.reader.flashlight", 0).firstInstallTime;
                    sharedPreferences.edit().putLong("first_launch_time", firstInstallTime).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    sharedPreferences.edit().putLong("first_launch_time", System.currentTimeMillis()).apply();
                }
            }

            long firstLaunchTime = sharedPreferences.getLong("first_launch_time", 0);

            // Fills in the install start day for installs whose preferences lack this key; -1
            // means the key is absent.
            if (defaultSharedPreferences.getLong("pref_long_first_install_start_day_time", -1) == -1) {
                SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                Calendar calendar = new GregorianCalendar();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                editor.putLong("pref_long_first_install_start_day_time", calendar.getTimeInMillis()).apply();
            }
        }

        boolean hasReportFirstOpenActivity;
        try {
            // On a fresh install the key is absent, so the default true registers the tracker.
            // After an update, the branch above stored false, so the tracker is not registered on
            // that launch. A read failure also counts as true.
            hasReportFirstOpenActivity = (boolean) AppUtils.get(getApplicationContext(), "pref_bool_first_open_activity", true);
        } catch (Exception e) {
            e.printStackTrace();
            hasReportFirstOpenActivity = true;
        }
        if (hasReportFirstOpenActivity) {
            registerActivityLifecycleCallbacks(new ActivityTracker(this, this));
        }

        // Initialize the MavlHttpManager
        try {
            // The context must be set before initialize runs. The AppUtils HTTP flags are set only
            // if initialize returns normally; any exception is logged and swallowed so startup
            // continues.
            MavlHttpManager httpMgr = new MavlHttpManager();
            new HistoryItemListener(24);
            new HistoryItemListener(24);
            httpMgr.context = getApplicationContext();
            httpMgr.initialize();

            AppUtils.HTTP_ENABLED = true;
            AppUtils.HTTP_TAG = "MavlHttpManager";

        } catch (Exception e) {
            Log.e("MavlHttpManager", e.toString());
        }

        // initialize
        BillingConfig.debugEnabled = false;
        AppHelper productConfigBuilder = new AppHelper(4, false);
        // Both lists start empty, then receive two subscription IDs and one one-time product. With
        // these fixed lists, the empty-product exception below cannot be thrown.
        productConfigBuilder.second = productConfigBuilder.first = CollectionsKt.emptyList();
        productConfigBuilder.first = ArraysKt.asList(new String[]{"sub_month136", "sub_year136"});
        productConfigBuilder.second = ArraysKt.asList(new String[]{"qr.scanner.prime"});
        int subscriptionCount = ((List) productConfigBuilder.first).size();
        if (((List) productConfigBuilder.second).size() + subscriptionCount == 0) {
            throw new IllegalStateException("No product provided");
        }
        // The built config is published to ProductStore, and its state is refreshed from a
        // snapshot before the billing connector connects.
        SharedState productConfig = new SharedState(productConfigBuilder);
        BillingConfig.appContext = getApplicationContext();
        ProductStore.config = productConfig;
        ProductStore.state.j(ProductStore.snapshot());
        // Runs only when debugEnabled is true. It logs each product ID tagged with its type, then
        // a table of billing response codes.
        if (BillingConfig.debugEnabled) {
            ArrayList<String> productLines = new ArrayList<>();
            Iterator iterator = ((List) productConfig.first).iterator();
            while (iterator.hasNext()) {
                productLines.add((String) iterator.next() + "(sub)");
            }
            Iterator inAppIterator = ((List) productConfig.second).iterator();
            while (inAppIterator.hasNext()) {
                productLines.add((String) inAppIterator.next() + "(one-time-iap, deprecated)");
            }
            DebugLog.printLines("ProductsInfo", productLines);
            CollectionsKt.joinToString(productLines, "\n", "", "", -1, "...", null);

            // Print the billing response codes as aligned columns
            ArrayList<String> responseCodeLines = new ArrayList<>();
            // Two passes over the response codes. The first finds the longest code, name and
            // message strings, and the second pads each field to those widths so the columns line
            // up. For example, with a widest code of 2 characters, "7" becomes "7 ".
            int codeWidth = 0;
            int nameWidth = 0;
            int messageWidth = 0;
            for (int responseCode : c_2.h(12)) {
                int codeLength = String.valueOf(com.applovin.exoplayer2.l.p2000.b(responseCode)).length();
                if (codeWidth < codeLength) {
                    codeWidth = codeLength;
                }
                int nameLength = com.applovin.exoplayer2.l.p2000.E(responseCode).length();
                if (nameWidth < nameLength) {
                    nameWidth = nameLength;
                }
                int messageLength = com.applovin.exoplayer2.l.p2000.c(responseCode).length();
                if (messageWidth < messageLength) {
                    messageWidth = messageLength;
                }
            }
            for (int responseCode : c_2.h(12)) {
                responseCodeLines.add(StringsKt.padEnd(String.valueOf(com.applovin.exoplayer2.l.p2000.b(responseCode)), codeWidth, ' ') + "\t"
                        + StringsKt.padEnd(com.applovin.exoplayer2.l.p2000.E(responseCode), nameWidth, ' ') + "\t"
                        + StringsKt.padEnd(com.applovin.exoplayer2.l.p2000.c(responseCode), messageWidth, ' '));
            }
            DebugLog.printLines("ResponseCode", responseCodeLines);
            CollectionsKt.joinToString(responseCodeLines, "\n", "", "", -1, "...", null);
        }
        BillingConnector billingConnector = BillingConnector.instance;
        // The listener is in place before connect is called, so it exists when the connection
        // attempt starts.
        BillingConnector.listener = new AppBillingListener(this);
        billingConnector.connect();
        LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
        // Two observers with different integer arguments follow the process lifecycle alongside
        // the callbacks above.
        lifecycleOwner.getLifecycle().addObserver(new BillingObserver(1));
        lifecycleOwner.getLifecycle().addObserver(new BillingObserver(2));


        // Everything below applies only under API 33. API 31 and 32 register runtime receivers,
        // while older versions start the base service and may post a guide notification.
        // StartupTasks then runs in both cases.
        if (android.os.Build.VERSION.SDK_INT < 33) {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                // Each receiver is registered only while its slot in the shared holder is empty,
                // so repeated calls do not register it twice. Each registration has its own try,
                // so a failure in one does not skip the other.
                SharedState receiverHolder = SharedState.getInstance();
                try {
                    if (receiverHolder.first == null) {
                        IntentFilter screenFilter = new IntentFilter();
                        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
                        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
                        screenFilter.addAction(Intent.ACTION_BATTERY_LOW);
                        screenFilter.addAction(Intent.ACTION_BATTERY_OKAY);
                        screenFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                        screenFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                        SystemEventReceiver screenReceiver = new SystemEventReceiver(2);
                        receiverHolder.first = screenReceiver;
                        registerReceiver(screenReceiver, screenFilter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (receiverHolder.second == null) {
                        IntentFilter packageFilter = new IntentFilter();
                        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                        // Package added and removed broadcasts carry a package: data URI, so
                        // without this scheme the filter would match none of them.
                        packageFilter.addDataScheme("package");
                        SystemEventReceiver packageReceiver = new SystemEventReceiver(1);
                        receiverHolder.second = packageReceiver;
                        registerReceiver(packageReceiver, packageFilter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Below API 31, the base service is started first, then the one-time guide
                // notification is considered.
                QrBaseService.launch(this);
                NotificationHelper notificationHelper = NotificationHelper.getInstance();

                try {
                    boolean guideNotificationShown = (boolean) AppUtils.get(this,
                            "barcode.scanner.pref_bl_shown_guide_notification", false);
                    if (!guideNotificationShown) {
                        // The notification is attempted only while the app is not in the
                        // foreground and AppConfig allows posting notifications.
                        if (!inForeground
                                && AppConfig.canPostNotifications()) {
                            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                                    PackageManager.PERMISSION_GRANTED
                            ) {
                                try {
                                    // The notification uses the fixed id 2, so posting again
                                    // replaces that notification instead of adding another one.
                                    notificationHelper.getNotificationManager(this)
                                            .notify(2, notificationHelper.buildNotification(this));
                                    Analytics.logEventWithContext(this, "notification_live_show");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The flag is set once the outer conditions pass, even if notify
                            // threw. This limits the guide notification to a single attempt.
                            AppUtils.put(this, "barcode.scanner.pref_bl_shown_guide_notification", true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs after the receivers or the service are set up, and only on API levels below 33.
            StartupTasks.run(this);
        }
    }


}
