/*
 * Handles clicks on the rate-us dialog's buttons, choosing the action by a type fixed at
 * construction. RateUsDialogFragment builds one listener with type 0 for cancel and one with type
 * 1 for submit. Each listener reads the fragment's current selectedRating and context at click
 * time, not when it is built. Type 0 only dismisses. Any other type either asks ExportUtil for a
 * store review or opens a mail chooser, and then dismisses the dialog.
 */
package app.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import barcode.scanner.qrcode.reader.flashlight.R;

import checks.ParamChecks;

import app.common.ExportUtil;

/**
 * Click handler for the rate-us dialog: type 0 closes it, any other type submits the rating.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Action selector: 0 means cancel, and every other value is treated as submit.
     */
    public final int type;
    /**
     * Dialog whose rating, binding and context the click reads; it is also the object that gets
     * dismissed.
     */
    public final RateUsDialogFragment fragment;

    public DialogClickListener(RateUsDialogFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                RateUsDialogFragment fragment = this.fragment;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
            }
            default:
                RateUsDialogFragment fragment = this.fragment;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                // High ratings go to the store, lower ones open a feedback mail
                boolean ratedHigh = fragment.selectedRating == 4 || fragment.selectedRating == 5;
                // Ratings 4 and 5 take this branch, so the fragment's default rating of 5 does
                // too; 1 to 3, or any other value, takes the mail branch.
                if (ratedHigh) {
                    fragment.getBinding().submitButton.setText(
                            fragment.getContext() == null ? null
                                    : fragment.getContext().getString(R.string.dialog_rate_us_submit));
                    Context context = fragment.getContext();

                    // Without an attached context no review is requested, but the dialog is still
                    // dismissed below.
                    if (context != null) {
                        FragmentActivity activity = fragment.requireActivity();
                        ParamChecks.checkNotNullExpressionValue(activity, "requireActivity()");
                        // The last argument is true only for five stars: a rating of 5 passes true
                        // and a rating of 4 passes false.
                        ExportUtil.requestReview(
                                context, activity,
                                fragment.selectedRating == 5);
                    }
                } else {
                    fragment.getBinding().submitButton.setText(
                            fragment.getContext() == null ? null
                                    : fragment.getContext().getString(R.string.feedback));
                    Context context = fragment.getContext();
                    if (context != null) {
                        String contact_info_title = fragment.getString(R.string.feedback_email);
                        ParamChecks.checkNotNullExpressionValue(contact_info_title, "getString(R.string.feedback_email)");
                        String recipient = contact_info_title;
                        String str;
                        try {
                            // ACTION_SENDTO with a bare mailto: URI targets apps that handle mail
                            // addresses, and the recipient goes in EXTRA_EMAIL.
                            Intent intent = new Intent(
                                    Intent.ACTION_SENDTO,
                                    Uri.parse("mailto:")
                            );
                            // A null chooser title leaves the system's default heading.
                            str = null;
                            intent.putExtra(
                                    Intent.EXTRA_EMAIL,
                                    new String[]{
                                            recipient
                                    }
                            );
                            context.startActivity(
                                    Intent.createChooser(
                                            intent, str));
                        } catch (ActivityNotFoundException ex) {
                            // A missing mail handler is only logged, and the dialog still closes
                            // below.
                            ex.printStackTrace();
                        }
                    }
                    // This runs whether or not the mail was sent, and even without a context: a
                    // stored count below 3 is raised to 3 (1 becomes 3), while 3 or more is left
                    // unchanged.
                    if (ExportUtil.getRateUsShowedCount() < 3) {
                        ExportUtil.getPreferences().edit().putInt(
                                "pref_rate_us_showed_count", 3).apply();
                    }
                }
                // Both rating branches end here, so submit closes the dialog after either action.
                fragment.dismiss();
                return;
        }
    }

}
