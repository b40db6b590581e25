package support;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.net.URI;

import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ReportBugActivity;
import ia.p6000;

/** Result of the bug report: hides the loading view, shows a toast and closes on success. */
public class BugReportResponseHandler implements p6000 {
    public final ReportBugActivity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public URI requestUri;

    public BugReportResponseHandler(ReportBugActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean k() {
        return false;
    }

    @Override
    public boolean j() {
        return true;
    }

    @Override
    public void s(URI uri) {
        requestUri = uri;
    }

    @Override
    public void t(String[] headers) {
    }

    @Override
    public void onSuccess(int status, byte[] body) {
        mainHandler.post(() -> {
            hideLoading();
            Toast.makeText(activity, R.string.msg_email_sent_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        });
    }

    @Override
    public void onFailure(int status, byte[] body, Throwable error) {
        mainHandler.post(() -> {
            hideLoading();
            Toast.makeText(activity, R.string.msg_email_sent_failed, Toast.LENGTH_SHORT).show();
        });
    }

    private void hideLoading() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
