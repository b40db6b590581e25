/*
 * Reacts to text edits after each change, and picks its behaviour by kind. Kind 1 switches the
 * feedback submit button between clickable and disabled. Any other kind treats target as an
 * indicator view to hide.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import barcode.scanner.qrcode.reader.flashlight.R;

/**
 * R8-merged TextWatcher. kind 1: FeedbackActivity's submit button is enabled (yellow) only while
 * the text is non-empty. kind 2: a creator field's empty indicator is hidden once the text is
 * not blank.
 */
public final class h2_2 implements TextWatcher {
    public final Object target;
    public final int kind;

    public h2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (kind) {
            case 1: {
                Activity activity = (Activity) target;
                View submit = activity.findViewById(R.id.tv_submit);
                // A null Editable counts as empty. The text is not trimmed here, so a single space
                // already enables submit; for example, " " makes it clickable.
                if (TextUtils.isEmpty(editable == null ? null : editable.toString())) {
                    // Both clickability and background change together, so the grey look always
                    // matches a button that ignores taps.
                    submit.setClickable(false);
                    submit.setBackground(activity.getResources().getDrawable(R.drawable.btn_circle_gray_normal));
                } else {
                    submit.setClickable(true);
                    submit.setBackground(activity.getResources().getDrawable(R.drawable.btn_yellow_selector));
                }
                return;
            }
            // Unlike kind 1, the text is trimmed, so "  " leaves the indicator visible. The
            // indicator is only ever hidden here; clearing the field does not bring it back.
            default: {
                View indicator = (View) target;
                if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
                    indicator.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
