/*
 * Holds a remote binder and returns it from asBinder; remote stays null until assigned.
 */
package app.notify.sidechannel;

import android.os.IBinder;

public final class SideChannelProxy implements NotificationSideChannel {
    public IBinder remote;

    @Override  // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
