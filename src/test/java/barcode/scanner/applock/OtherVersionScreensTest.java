/*
 * Starts the app-lock and call-flash activities directly by intent and drives them through
 * Robolectric: PIN creation and unlock, the locked-apps list and the screens leading to it, the
 * usage-access tip, the call result card and the call-screen theme grid. The start helper records
 * each activity's controller so tearDown can take it down, and AppLockStateManager is stopped
 * after every test. Tests that write preferences, lock flags, app-op modes or the selected theme
 * undo them at their end, since that state outlives a single activity. Key presses go through
 * type, which lets looper time pass between clicks.
 */
package barcode.scanner.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.BackgroundWork;

import barcode.scanner.AppLockHelper;
import barcode.scanner.activity.DoneWaitingActivity;
import barcode.scanner.applock.manager.AppLockStateManager;
import barcode.scanner.callflash.CallResultActivity;
import barcode.scanner.callflash.CallScreenThemes;
import barcode.scanner.callflash.SettingCallScreenActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import prefs.PreferenceUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app-lock and call-flash screens of other versions, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * The application context shared by all tests for intents, preferences, app ops and the
     * package manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds only the most recently started activity's controller; tearDown takes down just this
     * one.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Walking the lifecycle down lets the activity release what it registered while
            // running before the next test starts.
            controller.pause().stop().destroy();
        }
        AppLockStateManager.stop();
    }

    /**
     * setup() takes the activity to resumed; storing the controller here is what lets tearDown
     * clean it up.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controller = c;
        return c.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicks each id in turn and then lets 600 ms of main-looper time pass, so delayed handling of
     * one key runs before the next; a four-digit PIN is four ids.
     */
    private static void type(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
            idle(600);
        }
    }

    /**
     * Up to 100 rounds of 50 ms looper time plus a 10 ms real sleep, letting background list
     * loading post its results; a timeout returns silently.
     */
    private void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
    }

    /**
     * Registers a package with the shadow package manager so the lock lists find it among
     * installed apps.
     */
    private void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The PIN typed twice the same is stored and the lock switched on. */
    @Test
    public void createPasswordStoresPinEnteredTwice() {
        // Cleared first so a PIN stored by an earlier test cannot change the creation flow.
        PreferenceUtil.remove(app, "password");
        ApplockCreatePasswordActivity a = start(ApplockCreatePasswordActivity.class, new Intent(app, ApplockCreatePasswordActivity.class));
        type(a, R.id.number_1, R.id.number_9, R.id.number_8, R.id.number_4);
        // After the first four digits the tip switches to the re-enter prompt, showing the first
        // entry is held rather than saved.
        assertEquals(a.getString(R.string.app_lock_re_set_password_text), ((TextView) a.findViewById(R.id.app_lock_tips)).getText().toString());
        type(a, R.id.number_1, R.id.number_9, R.id.number_8, R.id.number_4);
        // The second matching entry stores the PIN as the string "1984" and sets is_lock_app to
        // true.
        assertEquals("1984", PreferenceUtil.get(app, "password", ""));
        assertEquals(true, PreferenceUtil.get(app, "is_lock_app", false));
        assertTrue(a.isFinishing());
        PreferenceUtil.remove(app, "password");
        PreferenceUtil.remove(app, "is_lock_app");
    }

    /** A wrong PIN keeps the unlock screen; the stored PIN closes it. */
    @Test
    public void unlockClosesOnlyWithStoredPin() {
        PreferenceUtil.put(app, "password", "2580");
        AppNumberUnlockActivity a = start(AppNumberUnlockActivity.class, new Intent(app, AppNumberUnlockActivity.class));
        // 1111 differs from the stored 2580, so the screen has to stay open.
        type(a, R.id.number_1, R.id.number_1, R.id.number_1, R.id.number_1);
        assertFalse(a.isFinishing());
        type(a, R.id.number_2, R.id.number_5, R.id.number_8, R.id.number_0);
        assertTrue(a.isFinishing());
        PreferenceUtil.remove(app, "password");
    }

    /** Opened from outside, the locked-apps list asks for the PIN first. */
    @Test
    public void appLockAsksForPinWhenNotFromCreate() {
        AppLockActivity a = start(AppLockActivity.class, new Intent(app, AppLockActivity.class));
        // Without the extra_from value, opening the list first starts the unlock screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppNumberUnlockActivity.class.getName(), next.getComponent().getClassName());
    }

    /** After the PIN, the list shows the installed lockable apps and its switch locks one. */
    @Test
    public void appLockListTogglesLock() throws Exception {
        installApp("com.whatsapp");
        AppLockHelper.setLocked("com.whatsapp", false);
        AppLockActivity a = start(AppLockActivity.class,
                new Intent(app, AppLockActivity.class).putExtra("extra_from", "from_create_pwd"));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        runUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // The assertion expects only the package installed above to be listed.
        assertEquals(1, list.getAdapter().getItemCount());
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.switch_app_lock)).performClick();
        assertTrue(AppLockHelper.isLocked("com.whatsapp"));
        AppLockHelper.setLocked("com.whatsapp", false);
    }

    /** The guide's OK opens the pre screen and closes the guide. */
    @Test
    public void guideOkOpensPreScreen() {
        AppLockGuideActivity a = start(AppLockGuideActivity.class, new Intent(app, AppLockGuideActivity.class));
        a.findViewById(R.id.fl_mask).performClick();
        assertEquals(AppLockPreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** The pre screen lists the lockable apps, a switch locks one, "locked" goes on to creating the PIN. */
    @Test
    public void preScreenLocksAppAndGoesToCreatePin() throws Exception {
        installApp("org.telegram.messenger");
        AppLockHelper.setLocked("org.telegram.messenger", false);
        AppLockPreActivity a = start(AppLockPreActivity.class, new Intent(app, AppLockPreActivity.class));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The app's switch is taken from row 1, so at least two rows must be laid out before the
        // click.
        runUntil(() -> list.getChildCount() > 1);
        ((CompoundButton) list.getChildAt(1).findViewById(R.id.switch_app_lock)).performClick();
        assertTrue(AppLockHelper.isLocked("org.telegram.messenger"));
        a.findViewById(R.id.tv_locked).performClick();
        assertEquals(ApplockCreatePasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        AppLockHelper.setLocked("org.telegram.messenger", false);
    }

    /** Once Usage Access is granted the tip screen opens the list as "from create" and turns the lock on. */
    @Test
    public void permissionTipMovesOnWhenUsageAccessGranted() {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_IGNORED makes usage access look denied, so the tip screen must wait.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppLockPermissionTipActivity a = start(AppLockPermissionTipActivity.class, new Intent(app, AppLockPermissionTipActivity.class));
        // 200 ms of looper time gives any periodic check a chance to run while access is still
        // denied.
        idle(200);
        assertFalse(a.isFinishing());
        // Granting the mode and idling 100 ms lets the screen see the change and move on.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        idle(100);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("from_create_pwd", next.getStringExtra("extra_from"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("app_lock_state", false));
        assertTrue(a.isFinishing());
        // Sets MODE_ALLOWED again and removes app_lock_state so the lock is not left on for later
        // tests.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("app_lock_state").apply();
    }

    /** An outgoing call's card shows number and duration; "call back" opens the dialer with the number. */
    @Test
    public void callResultShowsCallAndDialsBack() {
        // The 75-second duration is expected to show as 1:15, one minute and fifteen seconds, and
        // the number becomes the card title.
        Intent intent = new Intent(app, CallResultActivity.class)
                .putExtra("type", 2).putExtra("duration", 75L).putExtra("number", "5550123");
        CallResultActivity a = start(CallResultActivity.class, intent);
        // Opening the card first starts DoneWaitingActivity, so that intent is consumed before the
        // dial intent is read.
        assertEquals(DoneWaitingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5550123", ((TextView) a.findViewById(R.id.call_result_title)).getText().toString());
        assertEquals("1:15", ((TextView) a.findViewById(R.id.call_result_time)).getText().toString());
        assertEquals(a.getString(R.string.call_result_call_again), ((TextView) a.findViewById(R.id.call_result_call_back)).getText().toString());
        a.findViewById(R.id.call_back_layout).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550123", dial.getDataString());
        assertTrue(a.isFinishing());
    }

    /** The theme grid shows every theme preview; tapping one makes it the chosen theme. */
    @Test
    public void callScreenSettingsChoosesTheme() {
        SettingCallScreenActivity a = start(SettingCallScreenActivity.class, new Intent(app, SettingCallScreenActivity.class));
        GridView grid = a.findViewById(R.id.call_screen_preview_layout);
        assertEquals(CallScreenThemes.themeBackgrounds.size(), grid.getAdapter().getCount());
        // The cell at position 1 is built straight from the adapter instead of from a laid-out
        // grid.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertNotNull(cell.findViewById(R.id.call_screen_layout));
        grid.performItemClick(cell, 1, 1);
        // Clicking position 1 selects theme 2, so grid positions count from 0 while theme numbers
        // start one higher.
        assertEquals(2, CallScreenThemes.getInstance().getSelectedTheme());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.call_screen_select).getVisibility());
        // Resets the process-wide singleton so later tests do not inherit theme 2.
        CallScreenThemes.getInstance().setSelectedTheme(1);
    }
}
