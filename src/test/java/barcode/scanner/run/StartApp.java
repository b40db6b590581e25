package barcode.scanner.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android would: the manifest's application, then its launcher activity,
 * then each screen that one starts, printing the screen's class and the texts it shows. No test: it asserts
 * nothing. Run: mvn -B test -Dtest=StartApp (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void run() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Providers are created before the launcher activity is built, so whatever they hook into
        // the application is in place when the first screen starts.
        startManifestProviders();
        // At most five screens are followed, so a screen that keeps starting another cannot loop
        // the run forever; a screen that starts nothing ends it early.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Class<? extends Activity> type = activityClass(intent);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            // In PAUSED looper mode, posted and delayed work runs only when the main looper is
            // idled. Four seconds of simulated time let a screen's timed navigation fire before
            // its texts and next intent are read.
            shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("screen: " + type.getName() + "\n  texts: " + texts);
            // Only the first activity this screen started is followed; any later ones in the queue
            // are ignored.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Android creates every manifest provider when the process starts (ProcessLifecycleOwnerInitializer hooks
     * the process lifecycle that sets the application's inForeground); Robolectric creates them only when
     * resolved (robolectric#8461), so they are created here, as the process start would.
     */
    @SuppressWarnings("unchecked")
    private static void startManifestProviders() {
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA);
            for (android.content.pm.ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(provider.name))
                        .create(provider);
            }
        } catch (Exception e) {
            // Any failure, such as an unknown class or a provider's create throwing, ends the run
            // instead of starting screens without that provider.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name its component, and the class is loaded by name, so it has to be
            // on the test classpath.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not visible is skipped with its whole subtree, so only what the screen
        // actually shows is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
