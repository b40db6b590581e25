// Stand-in for Guava/CameraX FutureCallback, R8-named forwarding.ForwardListener in the app's merged app.core2.ComponentAdapter; only the members it uses.
package forwarding;

/** FutureCallback. */
public interface ForwardListener {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
