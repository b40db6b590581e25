package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.rate.RateUsStarsView;

/**
 * View binding of the rate dialog layout (dialog_rate_us).
 */
public final class FeedbackBinding {
    public final View root;
    public final RateUsStarsView starRating;
    public final TextView cancelButton;
    public final TextView submitButton;
    public final LottieAnimationView animationView;
    public final View ratingView;
    public final TextView contentText;

    private FeedbackBinding(View root) {
        this.root = root;
        this.starRating = root.findViewById(R.id.rate_stars);
        this.cancelButton = root.findViewById(R.id.tv_rate_cancel);
        this.submitButton = root.findViewById(R.id.tv_rate_submit);
        this.animationView = root.findViewById(R.id.rate_animation);
        this.ratingView = root.findViewById(R.id.layout_rate_content);
        this.contentText = root.findViewById(R.id.tv_rate_content);
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        return new FeedbackBinding(inflater.inflate(R.layout.dialog_rate_us, null, false));
    }
}
