// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named config.CompatibilityId in the
// app's app.callback camera classes; only the members they use.
package config;

/** Identifier of a camera config. */
public class CompatibilityId {
    public final int id;

    public CompatibilityId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompatibilityId && ((CompatibilityId) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
