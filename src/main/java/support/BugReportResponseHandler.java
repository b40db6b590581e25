/*
 * Reacts to the bug-report upload. Both outcomes hide the loading view and show a toast, but only
 * success closes the report screen, so after a failure the user stays on it.
 */
package support;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ReportBugActivity;

/** Result of the bug report (called on the main looper): hides the loading view, shows a toast and closes on success. */
public class BugReportResponseHandler extends AsyncHttpResponseHandler {
    public final ReportBugActivity activity;

    public BugReportResponseHandler(ReportBugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Header[] headers, byte[] body) {
        hideLoading();
        Toast.makeText(activity, R.string.msg_email_sent_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
        // Status, headers and body are not read, and every failure gives the same toast.
        hideLoading();
        Toast.makeText(activity, R.string.msg_email_sent_failed, Toast.LENGTH_SHORT).show();
    }

    private void hideLoading() {
        // Skipped when the activity has no loading view.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
