/*
 * Empty marker interface extending IInterface that declares no methods of its own.
 */
package app.ipc;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
