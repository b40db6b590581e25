/*
 * Abstract Binder base for the side channel, declaring transaction code zero.
 */
package app.notify.sidechannel;

import android.os.Binder;

public abstract class SideChannelStub extends Binder implements NotificationSideChannel {
    public static final int TRANSACTION_code = 0;
}
