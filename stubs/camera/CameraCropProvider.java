// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (ZoomControl's zoom impl), R8-named camera.CameraCropProvider in
// app.dispatch.DispatchRunnable case 18; only the members it uses.
package camera;

import android.graphics.Rect;

public interface CameraCropProvider {
    Rect getCropRegion();
}
