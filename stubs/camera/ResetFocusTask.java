// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (FocusMeteringControl's auto-cancel task), R8-named camera.ResetFocusTask in
// app.dispatch.DispatchRunnable case 18; only the members it uses.
package camera;

/** Cancels the focus/metering regions unless a newer request has replaced them. */
public class ResetFocusTask implements Runnable {
    private final FocusMeteringController controller;
    private final long id;

    public ResetFocusTask(FocusMeteringController controller, long id, int kind) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void run() {
        if (controller.timeoutCounter == id) {
            controller.afRectangles = FocusMeteringController.EMPTY_RECTANGLES;
            controller.aeRectangles = FocusMeteringController.EMPTY_RECTANGLES;
            controller.awbRectangles = FocusMeteringController.EMPTY_RECTANGLES;
            controller.hasAfRegions = false;
        }
    }
}
