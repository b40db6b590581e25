/*
 * Checks two ad screens against placeholder ads: the done-waiting screen must finish with
 * RESULT_OK, and the float ad screen must hold exactly one native ad view and close from its
 * button. Both tests wait through a shared polling helper because ad loading and animation finish
 * asynchronously.
 */
package barcode.scanner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.BackgroundWork;

import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.floatwindow.FloatAdActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The MoPub-era ad screens, over the placeholder ads. */
@RunWith(RobolectricTestRunner.class)
public class OldAdScreensTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * Polls at most 200 rounds, each advancing main-looper time by 100 ms and sleeping 10 ms for
     * other threads, so up to 20 s of looper time; it returns quietly on timeout and leaves
     * failing to the caller's assertions.
     */
    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The done animation plays, the placeholder interstitial shows and closes, the screen ends with RESULT_OK. */
    @Test
    public void doneWaitingEndsWithResultOkAfterTheAd() throws Exception {
        DoneWaitingActivity activity = Robolectric.buildActivity(DoneWaitingActivity.class).setup().get();
        runUntil(activity::isFinishing);
        // Repeated after runUntil because the helper does not fail when it times out.
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    /** The placeholder native ad replaces the loading text; its close button ends the screen. */
    @Test
    public void floatAdShowsTheNativeAdAndCloses() throws Exception {
        FloatAdActivity activity = Robolectric.buildActivity(FloatAdActivity.class).setup().get();
        ViewGroup adLayout = activity.findViewById(R.id.native_half_ad_layout);
        runUntil(() -> adLayout.getChildCount() > 0);
        // Exactly one child is required, so a second inflated ad view fails the test.
        assertEquals(1, adLayout.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mopub_native_half_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_text).getVisibility());
        activity.findViewById(R.id.native_half_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
