// Stand-in for CameraX (androidx.camera, not served here): only the members the app calls.
package androidx.camera.core;

public abstract class MeteringPointFactory {
    public final MeteringPoint createPoint(float x, float y) {
        return createPoint(x, y, 0.15f);
    }

    public final MeteringPoint createPoint(float x, float y, float size) {
        android.graphics.PointF p = convertPoint(x, y);
        return new MeteringPoint(p.x, p.y, size);
    }

    protected abstract android.graphics.PointF convertPoint(float x, float y);
}
