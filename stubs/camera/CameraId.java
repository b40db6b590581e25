// Stand-in for a CameraX internal (CameraUseCaseAdapter.CameraId; androidx.camera not served) (Glide 3 model-loader internals under R8 names), named camera.CameraId by the app's app.loader
// classes; only the members they use.
package camera;

/** Identifies a camera set. */
public class CameraId {
    public final String id;

    public CameraId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CameraId && id.equals(((CameraId) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
