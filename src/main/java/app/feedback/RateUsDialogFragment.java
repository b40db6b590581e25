/*
 * Shows a star-rating dialog. The view binding is built lazily on first use, and onCreateView
 * wires the star control and two buttons; button clicks go to DialogClickListener, which reads
 * selectedRating. Window sizing is split across lifecycle steps: onStart makes the window
 * transparent and full-size, then onResume, which runs after it, narrows it to 310dp wide with
 * wrapped height. On dismissal an attached feedbackHelper's listener is notified and
 * ExportUtil.rateDialogShown is cleared.
 */
package app.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.h0_2;

import app.core.TypedHolder;

import checks.ParamChecks;

import com.google.firebase.remoteconfig.p4000;

import databinding.FeedbackBinding;

import functions.ValueInitializer;

import lazy.LazyValue;
import lazy.UnsetMarker;

import app.common.DismissListener;
import app.common.ExportUtil;

/**
 * Dialog that asks the user to rate the app with stars.
 */
public final class RateUsDialogFragment extends DialogFragment {

    /**
     * Set from outside the class; while it stays null, onDismiss neither notifies a listener nor
     * clears rateDialogShown.
     */
    public p4000 feedbackHelper = null;
    /**
     * Starts at the UNSET marker holding the binding initializer, and holds the cached binding
     * after the first access.
     */
    public final LazyValue binding$delegate;
    /**
     * Starts at 5, so submitting without changing it takes the high-rating path with the five-star
     * flag set.
     */
    public int selectedRating;
    public final TypedHolder starListener;

    public RateUsDialogFragment() {
        super();
        LazyValue lazyValue = new LazyValue();
        ValueInitializer initializer = new h0_2(this, 2);
        Object unset = UnsetMarker.UNSET;
        lazyValue.initializer = initializer;
        lazyValue.value = unset;
        this.binding$delegate = lazyValue;
        this.selectedRating = 5;
        this.starListener = new TypedHolder(this, 14);
    }

    /**
     * Every call after the first returns the same binding object.
     */
    public final FeedbackBinding getBinding() {
        LazyValue lazyValue = this.binding$delegate;
        // Create the binding on first access
        if (lazyValue.value == UnsetMarker.UNSET) {
            ValueInitializer initializer = lazyValue.initializer;
            ParamChecks.checkNotNull(initializer);
            lazyValue.value = initializer.create();
            // Once the initializer has run it is released, and later calls skip this block because
            // value is no longer UNSET.
            lazyValue.initializer = null;
        }
        return (FeedbackBinding) lazyValue.value;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ParamChecks.checkNotNullParameter(inflater, "inflater");

        this.getBinding().starRating.setOnStarClickListener(this.starListener);
        // Cancel gets type 0 and submit gets type 1, matching the switch in DialogClickListener.
        this.getBinding().cancelButton.setOnClickListener(new DialogClickListener(this, 0));
        this.getBinding().submitButton.setOnClickListener(new DialogClickListener(this, 1));

        return this.getBinding().root;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ParamChecks.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        if (this.feedbackHelper != null) {
            // The field is cast without a type check, so it must hold a DismissListener or null.
            DismissListener listener = (DismissListener) feedbackHelper.d;
            if (listener != null) {
                listener.onDismiss();
            }
            ExportUtil.rateDialogShown = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    float widthDp = (float) 310;
                    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, scaled by the system display density.
                    // At density 2.625, 310 dp gives 813.75 px, and adding 0.5 before the int cast
                    // rounds it to 814.
                    float widthPx = TypedValue.applyDimension(1, widthDp, metrics);
                    int width = (int) (widthPx >= 0.0F ? widthPx + 0.5F : widthPx - 0.5F);
                    // A non-zero size never collapses to zero pixels
                    if (width == 0) {
                        // Because widthDp is 310, a result that rounds to zero becomes 1.
                        width = widthDp == 0.0F ? 0 : (widthDp > 0.0F ? 1 : -1);
                    }
                    params.width = width;
                    // -2 is WRAP_CONTENT, and gravity 17 is Gravity.CENTER.
                    params.height = -2;
                    params.gravity = 17;
                } else {
                    params = null;
                }
                window.setAttributes(params);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Requires both the dialog and its window to exist by the time onStart runs.
        ParamChecks.checkNotNull(dialog);
        Window window = dialog.getWindow();
        ParamChecks.checkNotNull(window);
        // Color 0 is fully transparent, so only the bound layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = 17;
        // -1 is MATCH_PARENT; onResume later replaces this width and height with 310dp and
        // WRAP_CONTENT.
        windowParams.width = -1;
        windowParams.height = -1;
        window.setAttributes(windowParams);
    }

}
