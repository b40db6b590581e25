/*
 * Handles the result of an in-app review request. On success it launches the Play review flow with
 * the returned ReviewInfo and attaches a p1000 listener, built from fallbackFlag and the activity,
 * to that flow's result. On failure it reports false through the callback when one is set.
 */
package app.common;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import functions.ResultCallback;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final ResultCallback callback;
    public final ReviewManager manager;
    public final Activity activity;
    public final boolean fallbackFlag;

    public ReviewCompleteListener(ReviewManager manager, FragmentActivity activity, boolean fallbackFlag) {
        this.manager = manager;
        this.activity = activity;
        this.callback = null;
        this.fallbackFlag = fallbackFlag;
    }

    @Override
    public final void onComplete(Task task) {
        ReviewManager manager = this.manager;
        Activity activity = this.activity;
        if (task.isSuccessful()) {
            Object result = task.getResult();
            // The constructor only accepts a FragmentActivity, so the casts back from the stored
            // Activity hold; the task result is cast to ReviewInfo.
            Task obj = manager.launchReviewFlow((FragmentActivity) activity, (ReviewInfo) result);
            obj.addOnCompleteListener(new com.google.firebase.remoteconfig.internal.p1000(this.fallbackFlag, (FragmentActivity) activity));
            return;
        }
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.invoke(Boolean.FALSE);
        }
    }
}
