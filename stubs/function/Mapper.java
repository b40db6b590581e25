// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named function.Mapper in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package function;

/** Function of CameraX (arch Function under its R8 name). */
public interface Mapper {
    Object map(Object input);
}
