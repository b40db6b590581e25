// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (FocusMeteringControl's AE/AWB result listener), R8-named camera.AeAwbTimeout in
// app.dispatch.DispatchRunnable case 18; only the members it uses.
package camera;

public class AeAwbTimeout {
}
