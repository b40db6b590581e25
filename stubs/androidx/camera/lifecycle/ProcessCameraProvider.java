// Stand-in for CameraX (androidx.camera, not served here): only the members the app calls.
// The camera device is replaced by frames made from the image file named by the system property
// "scanner.camera.image" (read at each bind); with none set, blank grey frames are fed. Frames come as
// a phone's back camera gives them on a portrait screen: its landscape sensor turns the scene 90
// degrees counter-clockwise. The preview shows the picture upright.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class ProcessCameraProvider {
    public static final String IMAGE_PROPERTY = "scanner.camera.image";
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private volatile StandInCamera bound;

    /**
     * Completes at once with the one shared instance, whereas CameraX may complete its future
     * later.
     */
    public static Future<ProcessCameraProvider> getInstance(Context context) {
        return CompletableFuture.completedFuture(INSTANCE);
    }

    /**
     * Ignores the lifecycle owner and selector, so frames flow regardless of lifecycle state, and
     * drops any earlier binding, whereas CameraX ties the camera to the owner's lifecycle and
     * keeps earlier use cases bound.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        unbindAll();
        StandInCamera camera = new StandInCamera(useCases);
        bound = camera;
        camera.start();
        return camera;
    }

    public void unbindAll() {
        StandInCamera camera = bound;
        bound = null;
        if (camera != null) {
            camera.running = false;
        }
    }

    static final class Frame {
        final int width;
        final int height;
        final byte[] luminance;
        final Bitmap picture;

        Frame(int width, int height, byte[] luminance, Bitmap picture) {
            this.width = width;
            this.height = height;
            this.luminance = luminance;
            this.picture = picture;
        }

        static Frame load() {
            String path = System.getProperty(IMAGE_PROPERTY);
            if (path != null && new File(path).isFile()) {
                try {
                    java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new File(path));
                    if (img != null) {
                        int w = img.getWidth();
                        int h = img.getHeight();
                        int[] argb = img.getRGB(0, 0, w, h, null, 0, w);
                        return fromArgb(w, h, argb);
                    }
                } catch (Throwable ignored) {
                    // fall through to the Android decoder
                }
                Bitmap bmp = BitmapFactory.decodeFile(path);
                if (bmp != null) {
                    int[] argb = new int[bmp.getWidth() * bmp.getHeight()];
                    bmp.getPixels(argb, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    return fromArgb(bmp.getWidth(), bmp.getHeight(), argb);
                }
            }
            int[] grey = new int[640 * 480];
            java.util.Arrays.fill(grey, 0xFF808080);
            return fromArgb(640, 480, grey);
        }

        /**
         * Rotates the scene 90 degrees counter-clockwise while converting to luminance, so a
         * 640x480 picture becomes a 480-wide, 640-tall frame whose first row is the picture's
         * rightmost column read top to bottom.
         */
        static Frame fromArgb(int w, int h, int[] argb) {
            byte[] y = new byte[w * h];
            for (int row = 0; row < w; row++) {
                for (int col = 0; col < h; col++) {
                    int c = argb[col * w + w - 1 - row];
                    y[row * h + col] = (byte) ((((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000);
                }
            }
            Bitmap picture = null;
            try {
                picture = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
            } catch (Throwable ignored) {
                // no preview picture
            }
            return new Frame(h, w, y, picture);
        }
    }

    static final class FrameImage extends android.media.Image {
        final ImageProxy.PlaneProxy plane;
        final int width;
        final int height;

        FrameImage(ImageProxy.PlaneProxy plane, int width, int height) {
            this.plane = plane;
            this.width = width;
            this.height = height;
        }

        @Override public int getFormat() { return 35; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }

        @Override
        public Plane[] getPlanes() {
            // Gives only the luminance plane, whereas a real image in format 35 (YUV_420_888) has
            // three planes.
            return new Plane[] {new Plane() {
                @Override public int getRowStride() { return plane.getRowStride(); }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return plane.getBuffer(); }
            }};
        }
    }

    static final class FrameProxy implements ImageProxy {
        final Frame frame;
        final ByteBuffer buffer;
        volatile boolean closed;

        FrameProxy(Frame frame) {
            this.frame = frame;
            this.buffer = ByteBuffer.wrap(frame.luminance.clone());
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[] {new PlaneProxy() {
                @Override public int getRowStride() { return frame.width; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }

        @Override public int getWidth() { return frame.width; }
        @Override public int getHeight() { return frame.height; }
        @Override public android.media.Image getImage() { return new FrameImage(getPlanes()[0], frame.width, frame.height); }
        @Override public void close() { closed = true; }
    }

    static final class StandInZoom implements ZoomState {
        final float ratio;

        StandInZoom(float ratio) {
            this.ratio = ratio;
        }

        @Override public float getZoomRatio() { return ratio; }
        @Override public float getMaxZoomRatio() { return 8f; }
        @Override public float getMinZoomRatio() { return 1f; }
    }

    static final class StandInCamera implements Camera, CameraControl, CameraInfo {
        final UseCase[] useCases;
        final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(new StandInZoom(1f));
        final Handler main = new Handler(Looper.getMainLooper());
        volatile boolean running = true;
        FocusMeteringAction lastFocus;

        StandInCamera(UseCase[] useCases) {
            this.useCases = useCases;
        }

        void start() {
            final Frame frame = Frame.load();
            for (UseCase useCase : useCases) {
                if (useCase instanceof Preview && ((Preview) useCase).getSurfaceProvider() != null
                        && frame.picture != null) {
                    ((Preview) useCase).getSurfaceProvider().onFrame(frame.picture);
                }
            }
            Thread feeder = new Thread(() -> {
                FrameProxy last = null;
                // Sends a new frame only after the last one delivered has been closed, and only to
                // the first ImageAnalysis that has an analyzer set.
                while (running) {
                    if (last == null || last.closed) {
                        FrameProxy next = new FrameProxy(frame);
                        boolean sent = false;
                        for (UseCase useCase : useCases) {
                            if (useCase instanceof ImageAnalysis && ((ImageAnalysis) useCase).deliver(next)) {
                                sent = true;
                                break;
                            }
                        }
                        if (sent) {
                            last = next;
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "camera-stand-in");
            feeder.setDaemon(true);
            feeder.start();
        }

        @Override public CameraControl getCameraControl() { return this; }
        @Override public CameraInfo getCameraInfo() { return this; }
        @Override public androidx.lifecycle.LiveData<Integer> getTorchState() { return torch; }
        @Override public androidx.lifecycle.LiveData<ZoomState> getZoomState() { return zoom; }

        @Override
        public void enableTorch(boolean on) {
            main.post(() -> torch.setValue(on ? 1 : 0));
        }

        @Override
        public void startFocusAndMetering(FocusMeteringAction action) {
            lastFocus = action;
        }

        @Override
        public void setZoomRatio(float ratio) {
            // Clamps the ratio to 1 through 8, whereas CameraX rejects an out-of-range ratio and
            // leaves the zoom unchanged.
            float r = Math.max(1f, Math.min(8f, ratio));
            main.post(() -> zoom.setValue(new StandInZoom(r)));
        }
    }
}
