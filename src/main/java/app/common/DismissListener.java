/*
 * Callback interface whose only method is a no-argument, void onDismiss.
 */
package app.common;

public interface DismissListener {
    void onDismiss();
}
