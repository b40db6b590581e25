package grant;

/** Told once the user has answered a permission request (permission.PermissionTask). */
public interface GrantCallback {
    void onPermissionResult();
}
