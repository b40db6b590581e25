package dialogs;

/**
 * Outcome of a runtime permission request (PermissionTask.request), for callers that refresh
 * their state afterwards.
 */
public interface DismissCallback {
    void refresh();
}
