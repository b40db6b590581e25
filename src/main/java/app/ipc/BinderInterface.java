/*
 * Marker interface that adds no methods beyond IInterface's asBinder.
 */
package app.ipc;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
