// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) R8 consumer (surface-result consumer completing a completer), R8-named androidx.window.layout.w_2 in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package androidx.window.layout;

import androidx.core.util.Consumer;

/** Completes the completer with the result (kind 2). */
public class w_2 implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public w_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (target instanceof androidx.concurrent.futures.a_2) {
            ((androidx.concurrent.futures.a_2) target).a(null);
        }
    }
}
