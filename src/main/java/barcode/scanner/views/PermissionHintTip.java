/*
 * Custom RelativeLayout that inflates a permission-guide layout and plays a hint animation: a hand
 * and a switch knob slide right while the switch background fades in, twice in a row. The
 * constructor inflates the layout and registers a one-shot global-layout listener. That listener
 * builds the AnimatorSet only once view widths are known. The set is kept in a field so that
 * detaching from the window, or a back or menu key press, can cancel it and drop its listeners.
 */
package barcode.scanner.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import barcode.scanner.qrcode.reader.flashlight.R;

public class PermissionHintTip extends RelativeLayout {

    public ImageView switchBgView;
    public ImageView switchCircleView;
    public ImageView handView;
    public AnimatorSet animatorSet;

    public PermissionHintTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.permission_enable_guide_tip, this);
        handView = (ImageView) findViewById(R.id.iv_hand);
        switchBgView = (ImageView) findViewById(R.id.iv_switch_bg);
        switchCircleView = (ImageView) findViewById(R.id.iv_switch_circle);

        // Deferred to the first layout pass because switchBgView has zero width before
        // measurement, which would make the slide distance zero.
        getViewTreeObserver().addOnGlobalLayoutListener(new AnimationStarter());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // animatorSet stays null if the view is detached before its first layout pass has run.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back and menu stop the animation, but the event is still passed on through super so
        // normal key handling is unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet.removeAllListeners();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置说明文
     */
    public void setDescription(String description) {
        TextView tipView = (TextView) findViewById(R.id.tv_tip);
        tipView.setText(description);
    }

    private class AnimationStarter implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Removed first so later layout passes do not build and start another AnimatorSet over
            // the running one.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Hand and knob travel half the background width; for example, a 120 px background
            // gives 60 px of travel.
            int distance = switchBgView.getWidth() / 2;
            ObjectAnimator handAnimator = ObjectAnimator.ofFloat(handView, "translationX", 0, distance);
            handAnimator.setRepeatMode(ValueAnimator.RESTART);
            // A repeat count of 1 with RESTART plays each slide twice, jumping back to 0 between
            // runs.
            handAnimator.setRepeatCount(1);
            ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(
                    switchCircleView, "translationX", 0, distance);
            circleAnimator.setRepeatMode(ValueAnimator.RESTART);
            circleAnimator.setRepeatCount(1);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
                    switchBgView, "alpha", 0.15f, 0.15f, 1f);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setRepeatCount(1);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(handAnimator, circleAnimator, alphaAnimator);
            // The duration set on the AnimatorSet applies to every child, so each run lasts 1500
            // ms, or 3000 ms in total with the repeat.
            animatorSet.setDuration(1500);
            animatorSet.start();
        }
    }
}
