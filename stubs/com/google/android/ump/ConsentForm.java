// Stand-in for com.google.android.ump.ConsentForm (Google UMP SDK, not served).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
