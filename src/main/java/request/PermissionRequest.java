package request;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import permission.PermissionTask;

/**
 * Starts a runtime permission request from an activity or a fragment (PermissionX's
 * PermissionMediator shape): set activity or fragment, then permissions(...).request(callback).
 */
public final class PermissionRequest {
    public final int minSdk;
    public final boolean explainFirst;
    public FragmentActivity activity;
    public Fragment fragment;

    public PermissionRequest(int minSdk, boolean explainFirst) {
        this.minSdk = minSdk;
        this.explainFirst = explainFirst;
    }

    public PermissionTask permissions(String... permissions) {
        // activity wins when both are set. With neither set, fragment is null and this throws; a
        // detached fragment makes requireActivity throw.
        FragmentActivity host = activity != null ? activity : fragment.requireActivity();
        return new PermissionTask(host, permissions);
    }
}
