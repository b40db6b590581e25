/*
 * Checks runtime permissions and, if any is missing, adds a headless RequestFragment that asks the
 * system and hands the answer back through onAnswered. Both paths end in deliver, which calls the
 * callback according to its type. The task and callback live only in the fragment's fields, so
 * only the fragment instance that made the request can deliver the answer.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for runtime permissions through a headless fragment (PermissionX's PermissionBuilder
 * shape) and reports to the callback when the user has answered. explainHandler, when set, is
 * told about a permission refused for good (it may store "open the settings next time").
 */
public final class PermissionTask {
    private static final String TAG = "PermissionTask";
    public final FragmentActivity activity;
    public final String[] permissions;
    public textfield.NoticeAction explainHandler;

    public PermissionTask(FragmentActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Returns true for an empty list and stops at the first permission that is not granted.
     */
    public static boolean allGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(Object callback) {
        // When everything is already granted, no fragment is added and the callback runs at once.
        if (allGranted(activity, permissions)) {
            deliver(callback);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.task = this;
        fragment.callback = callback;
        // The synchronous commit attaches the fragment right away, because requestPermissions on a
        // fragment not yet added to an activity fails.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, 1);
    }

    void onAnswered(Object callback, String[] asked, int[] results) {
        if (explainHandler != null) {
            for (int i = 0; i < results.length; i++) {
                // A denial for which no rationale is to be shown is taken as refused for good, and
                // the handler is told once however many permissions match. Empty results, as from
                // an interrupted request, mark nothing but still deliver.
                if (results[i] != PackageManager.PERMISSION_GRANTED
                        && !activity.shouldShowRequestPermissionRationale(asked[i])) {
                    explainHandler.markNoticeSettingOpened();
                    break;
                }
            }
        }
        deliver(callback);
    }

    static void deliver(Object callback) {
        // Types are tried in this order, and a null or unmatched callback is simply not called.
        if (callback instanceof callback.DismissCallback) {
            ((callback.DismissCallback) callback).onResult();
        } else if (callback instanceof dialogs.DismissCallback) {
            ((dialogs.DismissCallback) callback).refresh();
        } else if (callback instanceof grant.GrantCallback) {
            ((grant.GrantCallback) callback).onPermissionResult();
        } else if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }

    /** Headless fragment that receives the permission answer. */
    public static final class RequestFragment extends Fragment {
        PermissionTask task;
        Object callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreates has no task, so it removes itself instead of waiting
            // for an answer nobody would read.
            if (task == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (task != null) {
                task.onAnswered(callback, asked, results);
            }
        }
    }
}
