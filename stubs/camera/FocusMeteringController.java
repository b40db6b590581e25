// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (FocusMeteringControl), R8-named camera.FocusMeteringController in
// app.dispatch.DispatchRunnable case 18; only the members it uses.
package camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import androidx.concurrent.futures.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class FocusMeteringController {
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];

    public boolean active;
    public CameraController camera;
    public Rational aspectRatio;
    public AfTimeout afTimeout;
    public AeAwbTimeout aeTimeout;
    public a_2 afCompleter;
    public a_2 aeCompleter;
    public Future timeoutFuture;
    public MeteringRectangle[] afRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRectangles = EMPTY_RECTANGLES;
    public boolean hasAfRegions;
    public boolean afSkipped;
    public int retryCount;
    public long timeoutCounter;
    public int afTriggerCount;
    public ScheduledExecutorService scheduler;

    /** Normalized points (PointF, 0..1) become sensor rectangles of 15% of the crop, at most maxRegions. */
    public static List toMeteringRectangles(List points, int maxRegions, Rational aspectRatio, Rect crop) {
        List<MeteringRectangle> out = new ArrayList<>();
        for (Object p : points) {
            if (out.size() >= maxRegions || !(p instanceof PointF)) {
                continue;
            }
            PointF point = (PointF) p;
            int w = (int) (crop.width() * 0.15f), h = (int) (crop.height() * 0.15f);
            int x = crop.left + (int) (point.x * crop.width()) - w / 2;
            int y = crop.top + (int) (point.y * crop.height()) - h / 2;
            x = Math.max(crop.left, Math.min(x, crop.right - w));
            y = Math.max(crop.top, Math.min(y, crop.bottom - h));
            out.add(new MeteringRectangle(x, y, w, h, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return out;
    }

    /** triggerAf: asks for one AF scan (the capture request itself belongs to the camera device). */
    public void triggerFocus(a_2 completer, boolean cancelPrevious) {
        // Completes at once with null and sends no AF trigger, unlike CameraX, which completes
        // once the camera reports a focus result.
        afTriggerCount++;
        if (completer != null) {
            completer.a(null);
        }
    }
}
