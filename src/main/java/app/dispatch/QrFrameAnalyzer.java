/*
 * Decodes barcodes from CameraX analysis frames and tracks sustained low light. Each frame's
 * luminance plane is copied and averaged to update a dark-frame counter. A frame that is not dark
 * then goes through up to five decode passes that vary orientation, binarizer, reader and finally
 * inverted luminance. A hit is posted to the main thread with a half-size grayscale preview, and a
 * miss or a change of low-light state is also posted there. The counter, the low-light flag and
 * the shared MultiFormatReader carry state from frame to frame.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import barcode.scanner.QRScannerApplication;

import app.core.TypedHolder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Objects;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ReaderException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;

public final class QrFrameAnalyzer implements androidx.camera.core.ImageAnalysis.Analyzer {
    public final MultiFormatReader decoder;
    /**
     * Holds a single POSSIBLE_FORMATS entry built from preferences; it is passed to the direct QR
     * reader calls and installed on decoder, so it also governs the decodeWithState passes.
     */
    public final EnumMap decodeHints;
    public final com.google.zxing.datamatrix.DataMatrixReader fallbackReader;
    /**
     * Used directly, outside decoder, in passes one and three: QR first, then Data Matrix without
     * hints only if the QR reader throws.
     */
    public final com.google.zxing.qrcode.QRCodeReader primaryReader;
    public final ScanCallback scanCallback;
    /**
     * Counts consecutive dark frames, capped at 15; any bright frame resets it to 0, and lowLight
     * is true once the count reaches 15.
     */
    public int darkFrameCount;
    public boolean lowLight;
    public final TypedHolder resultListener;
    public final Point screenSize;
    public final Handler mainHandler;

    /**
     * The real display size and the format preferences are read once here, so later preference
     * changes take effect only in a new analyzer.
     */
    public QrFrameAnalyzer(TypedHolder resultListener, 
            ScanCallback callback) {
        this.fallbackReader = new com.google.zxing.datamatrix.DataMatrixReader();
        this.primaryReader = new com.google.zxing.qrcode.QRCodeReader();
        this.darkFrameCount = 0;
        this.resultListener = resultListener;
        this.scanCallback = callback;
        mainHandler = new Handler(Looper.getMainLooper());
        this.decoder = new MultiFormatReader();
        this.screenSize = new Point();
        ((WindowManager) QRScannerApplication.instance.getApplicationContext().getSystemService("window"))
            .getDefaultDisplay().getRealSize(screenSize);
        // An unset preference leaves 1D product, 1D industrial, QR and Data Matrix on, and Aztec
        // and PDF417 off.
        EnumSet formats = EnumSet.noneOf(BarcodeFormat.class);
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(QRScannerApplication.
                    instance.getApplicationContext());
        if (prefs.getBoolean("preferences_decode_1D_product", true)) {
            ((Collection) formats).addAll(FormatGroups.ONE_D_PRODUCT);
        }
        if (prefs.getBoolean("preferences_decode_1D_industrial", true)) {
            ((Collection) formats).addAll(FormatGroups.ONE_D_INDUSTRIAL);
        }
        if (prefs.getBoolean("preferences_decode_QR", true)) {
            ((Collection) formats).addAll(FormatGroups.QR_CODE);
        }
        if (prefs.getBoolean("preferences_decode_Data_Matrix", true)) {
            ((Collection) formats).addAll(FormatGroups.DATA_MATRIX);
        }
        if (prefs.getBoolean("preferences_decode_Aztec", false)) {
            ((Collection) formats).addAll(FormatGroups.AZTEC);
        }
        if (prefs.getBoolean("preferences_decode_PDF417", false)) {
            ((Collection) formats).addAll(FormatGroups.PDF417);
        }
        this.decodeHints = new EnumMap(DecodeHintType.class);
        ((java.util.AbstractMap) this.decodeHints).put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // decodeWithState reuses these hints, so they must be installed before the first frame is
        // analyzed.
        decoder.setHints(this.decodeHints);
    }

    @Override
    public final void analyze(androidx.camera.core.ImageProxy imageProxy) {
        byte[] imageBytes;
        int width;
        int height;
        // A proxy with no Image skips all work but is still closed at the end.
        if (imageProxy.getImage() != null) {
            // Only plane 0, the luminance plane of CameraX's YUV output, is used; the whole buffer
            // capacity is copied, including any row padding.
            ByteBuffer buffer = imageProxy.getPlanes()[0].getBuffer();
            imageBytes = new byte[buffer.capacity()];
            buffer.get(imageBytes);
            int total = 0;
            for (int i = 0; i < imageBytes.length; i += 1) {
                total += imageBytes[i] & 0xFF;
            }
            int average = imageBytes.length != 0 ? total / imageBytes.length : 0;
            // Brightness is the mean unsigned byte value, and a mean of 45 or less marks the frame
            // dark. For example, a frame of all 40s is dark and one of all 46s is not, while an
            // empty buffer never counts as dark.
            boolean isDark = imageBytes.length != 0 && average <= 45;
            Handler handler = mainHandler;
            boolean currentLowLight = false;
            if (imageBytes.length != 0) {
                if (isDark) {
                    if (darkFrameCount < 15) {
                        darkFrameCount += 1;
                    }
                } else {
                    darkFrameCount = 0;
                }
                currentLowLight = darkFrameCount >= 15;
                // The main-thread task is posted only when the state flips and only if a scan
                // callback exists; without a callback, lowLight is never updated.
                if (currentLowLight != lowLight && scanCallback != null) {
                    lowLight = currentLowLight;
                    handler.post(new androidx.activity.p4000(this, 10));
                }
            }
            // Dark frames are never decoded.
            if (!isDark) {
                width = imageProxy.getWidth();
                height = imageProxy.getHeight();
                // The buffer receives the image turned 90 degrees clockwise, height wide and width
                // tall, and is sized to the larger of width*height and the copied buffer length.
                byte[] rotated = new byte[Math.max(width * height, imageBytes.length)];
                // Rotate the luminance plane by 90 degrees clockwise.
                for (int row = 0; row < height; row += 1) {
                    for (int col = 0; col < width; col += 1) {
                        // With width 4 and height 3, the pixel at row 0, column 0 lands at index
                        // 2, the end of the first output row, and the pixel at row 2, column 0
                        // lands at index 0.
                        rotated[col * height + height - row - 1] = imageBytes[width * row + col];
                    }
                }
                Point size = screenSize;
                if (size != null) {
                    PlanarYUVLuminanceSource source;
                    byte[] processedData;
                    int sourceWidth;
                    int sourceHeight;
                    // A portrait screen (x smaller than y) uses unrotated data for passes one and
                    // three, and a landscape screen uses rotated data; passes two, four and five
                    // take the other orientation. sourceWidth and sourceHeight hold the rotated
                    // dimensions in both branches.
                    if (size.x < size.y) {
                        source = new PlanarYUVLuminanceSource(imageBytes, width, height, 0, 0, width, height, false);
                        processedData = rotated;
                        sourceWidth = height;
                        sourceHeight = width;
                    } else {
                        source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
                        processedData = rotated;
                        sourceWidth = height;
                        sourceHeight = width;
                    }
                    BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.GlobalHistogramBinarizer(source));
                    Result result = null;
                    // Pass one: QR reader with the hints, then the Data Matrix reader; an
                    // exception from both leaves result null.
                    try {
                        result = primaryReader.decode(bitmap, decodeHints);
                    } catch (Exception e) {
                        Result fallbackResult = null;
                        try {
                            result = fallbackReader.decode(bitmap, null);
                        } catch (Exception ignored) {
                            result = fallbackResult;
                        }
                    }
                    if (result == null) {
                        // Pass two: decoder with a global-histogram binarizer on the other
                        // orientation.
                        if (screenSize.x < screenSize.y) {
                            source = new PlanarYUVLuminanceSource(processedData, sourceWidth, sourceHeight, 0, 0, sourceWidth, sourceHeight, false);
                        } else {
                            source = new PlanarYUVLuminanceSource(imageBytes, sourceHeight, sourceWidth, 0, 0, sourceHeight, sourceWidth, false);
                        }
                        result = decodeGlobalHistogram(source);
                    }
                    if (result == null) {
                        // Pass three repeats pass one's readers on the same orientation, but with
                        // a HybridBinarizer.
                        if (screenSize.x < screenSize.y) {
                            source = new PlanarYUVLuminanceSource(imageBytes, sourceHeight, sourceWidth, 0, 0, sourceHeight, sourceWidth, false);
                        } else {
                            source = new PlanarYUVLuminanceSource(processedData, sourceWidth, sourceHeight, 0, 0, sourceWidth, sourceHeight, false);
                        }
                        BinaryBitmap hybridBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
                        try {
                            result = primaryReader.decode(hybridBitmap, decodeHints);
                        } catch (Exception e) {
                            try {
                                result = fallbackReader.decode(hybridBitmap, null);
                            } catch (Exception ignored) {
                                result = null;
                            }
                        }
                    }
                    if (result == null) {
                        // Pass four: decoder with the HybridBinarizer on the other orientation
                        // again.
                        if (screenSize.x < screenSize.y) {
                            source = new PlanarYUVLuminanceSource(processedData, sourceWidth, sourceHeight, 0, 0, sourceWidth, sourceHeight, false);
                        } else {
                            source = new PlanarYUVLuminanceSource(imageBytes, sourceHeight, sourceWidth, 0, 0, sourceHeight, sourceWidth, false);
                        }
                        result = decodeHybrid(source);
                    }
                    if (result == null) {
                        // Invert the luminance so light-on-dark codes can be read.
                        for (int index = 0; index < imageBytes.length; index += 1) {
                            // XOR with 0xFFFFFF flips the low 8 bits once cast to byte, so 0x20
                            // becomes 0xDF; both buffers are changed in place.
                            imageBytes[index] = (byte) (imageBytes[index] ^ 0xFFFFFF);
                        }
                        for (int index = 0; index < processedData.length; index += 1) {
                            processedData[index] = (byte) (processedData[index] ^ 0xFFFFFF);
                        }
                    }
                    if (result == null) {
                        // Pass five runs on the inverted other-orientation data: global histogram
                        // first, then hybrid on the same source.
                        if (screenSize.x < screenSize.y) {
                            source = new PlanarYUVLuminanceSource(processedData, sourceWidth, sourceHeight, 0, 0, sourceWidth, sourceHeight, false);
                        } else {
                            source = new PlanarYUVLuminanceSource(imageBytes, sourceHeight, sourceWidth, 0, 0, sourceHeight, sourceWidth, false);
                        }
                        result = decodeGlobalHistogram(source);
                        if (result == null) {
                            result = decodeHybrid(source);
                        }
                    }
                    if (result != null) {
                        // Half-size grayscale preview of the decoded source.
                        int previewWidth = source.getWidth() / 2;
                        int previewHeight = source.getHeight() / 2;
                        int[] pixels = new int[previewWidth * previewHeight];
                        int srcOffset = 0;
                        for (int y = 0; y < previewHeight; y += 1) {
                            int destOffset = y * previewWidth;
                            for (int x = 0; x < previewWidth; x += 1) {
                                int luminance = source.getMatrix()[(x * 2) + srcOffset] & 0xFF;
                                // Multiplying by 65793 (0x010101) copies the gray value into red,
                                // green and blue, so 0x80 becomes opaque 0xFF808080.
                                pixels[x + destOffset] = 0xFF000000 | (luminance * 65793);
                            }
                            srcOffset += source.getWidth() * 2;
                        }
                        Bitmap previewBitmap = Bitmap.createBitmap(
                                pixels, 0, previewWidth, previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        previewBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        // The decoded result and the preview bitmap reach the main thread together
                        // through mainHandler.
                        handler.post(new DispatchRunnable(this, previewBitmap, result, 0));
                    } else {
                        // When all passes fail, a task built on resultListener is posted to the
                        // main thread; requireNonNull throws here if no listener was supplied.
                        TypedHolder holder = resultListener;
                        java.util.Objects.requireNonNull(holder);
                        handler.post(new androidx.activity.p4000(holder, 9));
                    }
                }
            }
        }
        // Closing runs after every completed path, including frames with no Image and dark frames;
        // CameraX's ImageAnalysis delivers no further frames until the proxy is closed.
        imageProxy.close();
    }

    /**
     * Multi-format decode through decoder with a HybridBinarizer, using the constructor's hints.
     * Only NotFoundException is caught, which resets the reader and returns null; checksum or
     * format failures reach the caller, and a successful decode skips the reset.
     */
    public final Result decodeHybrid(PlanarYUVLuminanceSource source) {
        MultiFormatReader reader = decoder;
        try {
            return reader.decodeWithState(new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source)));
        } catch (NotFoundException ignored) {
            reader.reset();
            return null;
        }
    }

    /**
     * Works like decodeHybrid but with a GlobalHistogramBinarizer; any ReaderException gives null,
     * and the finally block resets the reader on every path, success included.
     */
    public final Result decodeGlobalHistogram(PlanarYUVLuminanceSource source) {
        MultiFormatReader reader = decoder;
        if (reader == null) {
            return null;
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new com.google.zxing.common.GlobalHistogramBinarizer(source)));
        } catch (ReaderException ignored) {
            return null;
        } finally {
            reader.reset();
        }
    }

}
