// Stand-in for CameraX (androidx.camera, not served here): only the members the app calls.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        int getRowStride();
        int getPixelStride();
        ByteBuffer getBuffer();
    }

    PlaneProxy[] getPlanes();
    int getWidth();
    int getHeight();
    android.media.Image getImage();
    @Override
    void close();
}
