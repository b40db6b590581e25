/*
 * Returns whatever IBinder the public field holds, which is null until set.
 */
package app.ipc;

import android.os.IBinder;

public final class BinderHolder implements BinderInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
