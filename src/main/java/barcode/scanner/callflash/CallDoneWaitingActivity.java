/*
 * Shows a waiting screen after a call, then closes itself with RESULT_OK once a configurable delay
 * has passed and a completion animation has played. onCreate reads the "long_done_wait_time"
 * config value and schedules message 1002 on WaitHandler. handleMessage hides the progress bar,
 * marks the animation started and finishes the activity from an animation-end listener. Foreground
 * state is shared through resumed and tickPending: a tick that lands while paused is only
 * recorded, and onResume sends it again. onDestroy empties the handler queue and clears its weak
 * reference so late messages do nothing.
 */
package barcode.scanner.callflash;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import barcode.scanner.common.remote.config.ConfigHolder;
import barcode.scanner.views.CircleProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import barcode.scanner.qrcode.reader.flashlight.R;
import com.ixbenex.common.config.MavlConfigManager;

import java.lang.ref.WeakReference;

public class CallDoneWaitingActivity extends AppCompatActivity {

    private CircleProgressBar progressBar;
    LottieAnimationView animationView;
    WaitHandler waitHandler;
    /**
     * Set by the first handled tick. A later tick then only waits for the running animation to
     * end, or finishes at once, instead of starting it again.
     */
    private volatile boolean animationStarted = false;

    /**
     * Tracks foreground state; a timer tick arriving while paused is held and replayed on resume.
     */
    private volatile boolean resumed = false;

    /**
     * Set when a timer tick arrived while paused, so onResume can deliver it again.
     */
    private volatile boolean tickPending = false;

    /**
     * Launches the screen from the given activity, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps it
     * out of the recent-apps list.
     */
    public static void start(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CallDoneWaitingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_waiting);

        // Created before the config request below, because that request's callback schedules its
        // tick on this handler.
        waitHandler = new WaitHandler(this);

        progressBar = (CircleProgressBar) findViewById(R.id.progressbar);
        animationView = (LottieAnimationView) findViewById(R.id.animation_done_view);

        ConfigHolder.getInstance().configManager.b("long_done_wait_time", new MavlConfigManager.p1000() {

            @Override
            public final void a(Object value) {

                Long result = (Long) value;

                // A null config value keeps this 3-second default. For example, a value of 5 gives
                // a delay of 5 * 1000 = 5000 ms, and null gives 3000 ms.
                int waitSecond = 3;

                if (result != null) {

                    waitSecond = result.intValue();

                }

                // Clearing first means a repeated callback restarts the countdown instead of
                // queuing a second tick.
                waitHandler.removeCallbacksAndMessages(null);
                waitHandler.sendEmptyMessageDelayed(1002, waitSecond * 1000);

            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Replays a tick that handleMessage recorded while the screen was paused. The flag is
        // cleared before sending so the tick is delivered once.
        if (tickPending && waitHandler != null) {
            tickPending = false;
            waitHandler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {

        if (animationView != null) {

            animationView.b();
            animationView.b.b.removeAllListeners();

        }

        // Dropping queued messages and clearing the weak reference leave any late message with a
        // null activity, so handleMessage does nothing.
        if (waitHandler != null) {

            waitHandler.removeCallbacksAndMessages(null);
            waitHandler.clear();

        }

        super.onDestroy();

    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
     * reachable. It is bound to the main looper, so its view work runs on the UI thread.
     */
    static final class WaitHandler extends Handler {

        private final WeakReference<CallDoneWaitingActivity> activityRef;

        WaitHandler(final CallDoneWaitingActivity activity) {

            super(activity.getMainLooper());
            activityRef = new WeakReference<>(activity);

        }

        void clear() {

            activityRef.clear();

        }

        @Override public final void handleMessage(final Message message) {

            super.handleMessage(message);

            final CallDoneWaitingActivity activity = activityRef.get();

            if (activity != null) {

                int what = message.what;

                if (what == 1002) {

                    // Final step shared by every finishing path: sets RESULT_OK with the launching
                    // intent and finishes, swallowing any exception.
                    final Runnable o = new Runnable() {

                        @Override public final void run() {

                            try {

                                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                                activity.finish();

                            } catch (Exception e) {
                                // Ignore
                            }

                        }

                    };

                    try {

                        // Nothing is done while paused; the tick is recorded and sent again from
                        // onResume.
                        if (activity.resumed) {

                            if (activity.animationView != null && //
                                activity.waitHandler != null) {

                                // Empties the queue so no other pending tick runs after this one
                                // has taken over.
                                activity.waitHandler.removeCallbacksAndMessages(null);

                                if (activity.animationStarted) {

                                    // On a later tick, if b.b reports running, every listener is
                                    // swapped for one that finishes on animation end. If it is not
                                    // running, the activity finishes right away.
                                    if (activity.animationView.b.b.isRunning()) {

                                        activity.animationView.b.b.removeAllListeners();
                                        activity.animationView.a(new Animator.AnimatorListener() {
                                            @Override public void onAnimationStart(final Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(final Animator animation) {

                                                activity.animationView.b();
                                                activity.animationView.b.b
                                                    .removeAllListeners();
                                                activity.waitHandler.post(o);

                                            }

                                            @Override
                                            public void onAnimationCancel(final Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(final Animator animation) {

                                            }
                                        });

                                        return;

                                    }

                                    activity.waitHandler.post(o);

                                    return;

                                }

                                // On the first tick the progress bar is hidden and
                                // animationStarted is set before the listener is attached, so any
                                // later tick takes the branch above.
                                activity.progressBar.setVisibility(View.INVISIBLE);

                                activity.animationStarted = true;
                                activity.animationView.a();
                                activity.animationView.a(new Animator.AnimatorListener() {
                                    @Override public void onAnimationStart(final Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(final Animator animation) {

                                        activity.animationView.b();
                                        activity.animationView.b.b.removeAllListeners();
                                        // Posted rather than run inline, so finishing happens
                                        // after this end callback has returned.
                                        activity.waitHandler.post(o);

                                    }

                                    @Override
                                    public void onAnimationCancel(final Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(final Animator animation) {

                                    }
                                });

                            }

                        } else {

                            activity.tickPending = true;

                        }

                    } catch (NullPointerException ignored) {

                    }

                }

            }

        }

    }

}
