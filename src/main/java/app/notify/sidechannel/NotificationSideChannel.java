/*
 * Binder interface for a notification side channel, identified by a dot-separated descriptor.
 */
package app.notify.sidechannel;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
	String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
