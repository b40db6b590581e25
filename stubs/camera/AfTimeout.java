// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (FocusMeteringControl's AF result listener), R8-named camera.AfTimeout in
// app.dispatch.DispatchRunnable case 18; only the members it uses.
package camera;

public class AfTimeout {
    public final FocusMeteringController controller;
    public final boolean afLocked;
    public final long sessionUpdateId;

    public AfTimeout(FocusMeteringController controller, boolean afLocked, long sessionUpdateId) {
        this.controller = controller;
        this.afLocked = afLocked;
        this.sessionUpdateId = sessionUpdateId;
    }
}
