package com.google.firebase.remoteconfig.internal;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.common.ExportUtil;

/**
 * Completion of the in-app review flow. When the flag is set (a five-star rating), the rate prompt
 * is marked used up, as the low-rating path does.
 */
public final class p1000 implements OnCompleteListener {
    public final boolean flag;
    public final FragmentActivity activity;

    public p1000(boolean flag, FragmentActivity activity) {
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // Runs whatever the task's outcome; a count already at 3 or more is left as it is.
        if (flag && ExportUtil.getRateUsShowedCount() < 3) {
            ExportUtil.getPreferences().edit().putInt("pref_rate_us_showed_count", 3).apply();
        }
    }
}
