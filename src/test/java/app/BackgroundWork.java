package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.billing.BillingManager;

import com.adsdk.android.ads.manager.InitStatus;
import com.adsdk.core.MainThread;
import com.adsdk.core.SdkInitializer;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Lets the app's process-wide background work of a test end inside that test: the ad SDK's start
 * and its io and controller threads, and the billing manager's coroutines. On a phone the process
 * and these threads live on; here Robolectric takes the application and the loopers' queues down
 * after each test, so work left over would meet a torn-down host (and kill the SDK's threads) or
 * lose its way back to the main thread.
 */
public final class BackgroundWork implements TestRule {

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    // settle runs in finally, so a failing test still drains its work before the
                    // next one starts.
                    settle();
                }
            }
        };
    }

    /** Runs the main, controller and io loopers until none of them, the SDK's start or billing has work due. */
    public static void settle() throws InterruptedException {
        Looper main = Looper.getMainLooper();
        // The SDK's controller and io threads have their own loopers, which idling the main looper
        // does not drain.
        Looper controller = MainThread.getInstance().getControllerHandler().getLooper();
        Looper io = MainThread.getInstance().getIoHandler().getLooper();
        // Live children of the billing scope's job mean coroutines are still pending.
        Job billing = JobKt.getJob(BillingManager.scope.getCoroutineContext());
        // At most 500 rounds of about 10 ms, roughly 5 s. It returns without failing if work never
        // settles.
        for (int i = 0; i < 500; i++) {
            // Main runs first so work it posts reaches the other loopers before the check.
            shadowOf(main).idle();
            // All conditions must hold in the same round; one busy source sends the loop round
            // again.
            if (shadowOf(controller).isIdle() && shadowOf(io).isIdle() && shadowOf(main).isIdle()
                    && !billing.getChildren().iterator().hasNext()
                    && SdkInitializer.INSTANCE.getStatus() != InitStatus.INITIALIZING) {
                return;
            }
            shadowOf(controller).idle();
            shadowOf(io).idle();
            // Gives threads outside these loopers time to post their results back.
            Thread.sleep(10);
        }
    }
}
