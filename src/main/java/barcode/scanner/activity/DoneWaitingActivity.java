/*
 * Shows a waiting screen that either displays an interstitial ad from one fixed slot or returns
 * RESULT_OK to its caller. onCreate posts a two-second marker message and fetches a remote wait
 * time; the config callback, onResume and the ad listener each decide whether to show the ad or to
 * finish. Both outcomes go through runAfterAnimation, which hides the progress bar, plays the done
 * animation once and runs the chosen action when it ends. WaitHandler carries the delayed messages
 * on the main thread, and the resumed and showPending flags let an ad that was requested while
 * paused be shown on the next resume.
 */
package barcode.scanner.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import barcode.scanner.common.QrAdConfig;
import barcode.scanner.common.config.remote.ConfigHolder;
import barcode.scanner.views.CircleProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import barcode.scanner.qrcode.reader.flashlight.R;
import com.ixbenex.ads.AdConfig;
import com.ixbenex.ads.AdListener;
import com.ixbenex.ads.AdManager;
import com.ixbenex.common.config.MavlConfigManager;
import com.mopub.mobileads.MoPubInterstitial;

import java.lang.ref.WeakReference;

public class DoneWaitingActivity extends AppCompatActivity implements AdManager.AdProvider
{

    /**
     * Single ad slot, used for loading, for listener lookup and for release in onDestroy.
     */
    private static final AdConfig.AdOptions adSlot = QrAdConfig.ENUM_RESULT_SCAN_RESULT;

    /**
     * Starts the screen without expecting a result; setFlags replaces any existing flags, so
     * exclude-from-recents is the only one set.
     */
    public static void launch(Activity activity)
    {
        Intent intent = new Intent();
        intent.setClass(activity, DoneWaitingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Returns silently when the fragment is null or detached; a RESULT_OK result under request
     * code 1005 comes later from finishWithResult or onAdClosed.
     */
    public static void launchForResult(Fragment fragment)
    {
        if (fragment == null || fragment.getContext() == null) return;

        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), DoneWaitingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        fragment.startActivityForResult(intent, 1005);
    }

    private CircleProgressBar progressBar;
    private LottieAnimationView animationView;

    private AdListener2 adListener = new AdListener2();

    private WaitHandler waitHandler;
    private MoPubInterstitial interstitial;
    /**
     * animating becomes true on the first runAfterAnimation call and is never reset; resumed
     * mirrors the resume and pause state; showPending marks a show requested while paused, which
     * onResume consumes.
     */
    private volatile boolean animating = false;
    private volatile boolean resumed = false;
    private boolean showPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_done_waiting);
        waitHandler = new WaitHandler(this);

        progressBar = (CircleProgressBar) findViewById(R.id.progressbar);
        animationView = (LottieAnimationView) findViewById(R.id.animation_done_view);
        //拉取远程配置文件
        ConfigHolder.getInstance().manager.fetchLong(
                "long_done_wait_time",
                new MavlConfigManager.ConfigCallback()
                {
                    @Override
                    public void onResult(Object result)
                    {
                        // The remote value is in seconds, with 3 as the fallback when it is null;
                        // a value of 5 gives a FLAG_WAIT_FINISH delay of 5 * 1000 = 5000 ms.
                        Long data = (Long) result;
                        int wait = 3;
                        if (data != null)
                        {
                            wait = data.intValue();
                        }

                        // A ready ad is shown at once. Otherwise every pending message is dropped,
                        // including the two-second marker, and a timed finish is scheduled, while
                        // a later onAdLoaded can still show the ad first.
                        if (tryLoadInterstitial())
                        {
                            showInterstitial();
                        } else
                        {
                            waitHandler.removeCallbacksAndMessages(null);
                            waitHandler.sendEmptyMessageDelayed(WaitHandler.FLAG_WAIT_FINISH, wait * 1000);
                        }
                    }
                });
        // onResume skips its checks while this message is pending
        waitHandler.sendEmptyMessageDelayed(WaitHandler.FLAG_DELAY_SHOW, 2000);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;

        // A show deferred while paused is retried first; if the ad is no longer ready, the normal
        // checks below run instead.
        if (showPending)
        {
            showPending = false;
            if (interstitial != null && interstitial.isReady())
            {
                interstitial.show();
                return;
            }
        }

        // Once the marker is gone, a ready ad is shown; otherwise the screen finishes unless a
        // timed finish is still waiting.
        if (!waitHandler.hasMessages(WaitHandler.FLAG_DELAY_SHOW))
        {
            if (tryLoadInterstitial())
            {
                showInterstitial();
            } else
            {
                if (!waitHandler.hasMessages(WaitHandler.FLAG_WAIT_FINISH))
                {
                    finishWithResult();
                }
            }
        }

        waitHandler.removeCallbacksAndMessages(WaitHandler.FLAG_DELAY_SHOW);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy()
    {
        AdManager.release(adSlot);

        if (animationView != null)
        {
            animationView.cancelAnimation();

            animationView.removeAllAnimatorListeners();
        }

        // Clearing the messages and the weak reference stops any delayed finish from reaching this
        // instance after it is destroyed.
        if (waitHandler != null)
        {
            waitHandler.removeCallbacksAndMessages(null);
            waitHandler.activityRef.clear();
        }

        if (interstitial != null)
        {
            interstitial.destroy();
        }

        super.onDestroy();
    }
    // AdManager.AdProvider START
    @Override
    public AdListener getAdListener(AdConfig.AdOptions options)
    {
        // AdManager looks up the listener through this provider; only the result slot gets one,
        // and any other option gets null.
        if (options == QrAdConfig.ENUM_RESULT_SCAN_RESULT)
        {
            return adListener;
        }

        return null;
    }

    // AdManager.AdProvider END
    private boolean tryLoadInterstitial()
    {
        // Returns true only when the ad object is already ready; a non-null but unready ad is
        // still kept in interstitial, so later calls can show it and onDestroy can destroy it.
        Object ad = AdManager.loadAd(
                adSlot,
                this);

        if (ad != null)
        {
            interstitial = (MoPubInterstitial) ad;

            return interstitial.isReady();
        }

        return false;
    }

    /**
     * Makes the done animation play at most once and runs only the most recent action at its end.
     * The first call starts the animation, a call during playback replaces the end listener, and a
     * call after the animation has ended posts the action at once. It first drops every pending
     * handler message, so a scheduled FLAG_WAIT_FINISH cannot race the action.
     */
    private void runAfterAnimation(final Runnable action)
    {
        if (animationView == null || waitHandler == null)
        {
            return;
        }

        waitHandler.removeCallbacksAndMessages(null);

        if (!animating)
        {
            progressBar.setVisibility(View.INVISIBLE);
            animating = true;
            animationView.playAnimation();
            animationView.addAnimatorListener(
                    new Animator.AnimatorListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        { }

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // Listeners are removed before posting so the action runs once; the
                            // post moves it out of the animator callback onto the main looper.
                            animationView.cancelAnimation();

                            animationView
                                    .removeAllAnimatorListeners();

                            waitHandler.post(action);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation)
                        { }

                        @Override
                        public void onAnimationRepeat(Animator animation)
                        { }
                    });
        } else
        {
            if (animationView.isAnimating())
            {
                animationView
                        .removeAllAnimatorListeners();

                animationView.addAnimatorListener(
                        new Animator.AnimatorListener()
                        {
                            @Override
                            public void onAnimationStart(Animator animator)
                            { }

                            @Override
                            public void onAnimationEnd(Animator animator)
                            {
                                animationView.cancelAnimation();

                                animationView
                                        .removeAllAnimatorListeners();

                                waitHandler.post(action);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator)
                            { }

                            @Override
                            public void onAnimationRepeat(Animator animator)
                            { }
                        });

            } else
            {
                waitHandler.post(action);
            }
        }
    }

    private void showInterstitial()
    {
        runAfterAnimation(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // The ad is shown only while resumed; otherwise showPending hands the
                            // request to onResume. Exceptions from the ad calls are swallowed,
                            // leaving the screen as it is.
                            if (resumed)
                            {
                                showPending = false;
                                if (interstitial != null)
                                {
                                    interstitial.show();
                                } else
                                {
                                    if (tryLoadInterstitial())
                                    {
                                        interstitial.show();
                                    }
                                }
                            } else
                            {
                                showPending = true;
                            }
                        } catch (Exception ignore)
                        { }
                    }
                });
    }

    private void finishWithResult()
    {
        runAfterAnimation(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // Sends back the launching intent as the result data, together with
                            // RESULT_OK.
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } catch (Exception ignore)
                        { }
                    }
                });
    }

    /**
     * Holds the activity weakly so that delayed messages do not keep it alive. FLAG_DELAY_SHOW has
     * no handling here and is only a marker checked with hasMessages. FLAG_WAIT_FINISH finishes
     * only while resumed; a finish skipped while paused is picked up by onResume, which finishes
     * when no such message remains.
     */
    static final class WaitHandler extends Handler
    {

        private static final int FLAG_DELAY_SHOW = 1001;
        private static final int FLAG_WAIT_FINISH = 1002;
        private final WeakReference<DoneWaitingActivity> activityRef;

        WaitHandler(DoneWaitingActivity activity)
        {
            super(activity.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            DoneWaitingActivity activity = activityRef.get();

            if (activity != null)
            {
                if (msg.what == FLAG_WAIT_FINISH)
                {
                    try
                    {
                        if (activity.resumed)
                        {
                            activity.finishWithResult();
                        }
                    } catch (NullPointerException ignore)
                    { }
                }
            }
        }
    }

    final class AdListener2 extends AdListener
    {
        @Override
        public void onAdLoaded()
        {
            super.onAdLoaded();

            // While paused, the loaded ad is not shown here; onResume loads it again and shows it
            // if it is ready.
            if (resumed)
            {
                showInterstitial();
            }
        }

        @Override
        public void onAdFailed(int status)
        {
            super.onAdFailed(status);
            // A failed load still passes through the animation before the screen finishes.
            finishWithResult();
        }

        @Override
        public void onAdClosed()
        {
            // Closing the ad finishes at once with RESULT_OK and skips the animation step.
            super.onAdClosed();
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
