package callback;

/**
 * Outcome of a runtime permission request (PermissionTask.request): called once the user has
 * answered, granted or not; the callee checks the permission itself.
 */
public interface DismissCallback {
    /**
     * It takes no argument, so a denied request and a granted one look the same here.
     */
    void onResult();
}
