/*
 * Single-method callback with a no-argument onDismiss and no return value.
 */
package app.common;

public interface DismissCallback {
    void onDismiss();
}
