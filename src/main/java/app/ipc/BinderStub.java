/*
 * Abstract Binder implementing BinderInterface, exposing a constant code of zero.
 */
package app.ipc;

import android.os.Binder;

public abstract class BinderStub extends Binder implements BinderInterface {
    public static final int code = 0;
}
