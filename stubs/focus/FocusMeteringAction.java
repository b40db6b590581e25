// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (FocusMeteringAction), R8-named focus.FocusMeteringAction in
// app.dispatch.DispatchRunnable case 18; only the members it uses.
package focus;

import java.util.ArrayList;
import java.util.List;

/** The AF/AE/AWB points and the auto-cancel duration. */
public class FocusMeteringAction {
    public final List afPoints = new ArrayList();
    public final List aePoints = new ArrayList();
    public final List awbPoints = new ArrayList();
    public long timeoutMillis = 5000;
}
