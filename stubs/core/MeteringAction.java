// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (FocusMeteringAction), R8-named core.MeteringAction in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package core;

/** A focus/metering action. */
public class MeteringAction extends focus.FocusMeteringAction {
}
