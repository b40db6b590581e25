/*
 * Lets the user pick a gallery image, or take one from the launching intent, and show it scaled
 * and offset in an ImageView for cropping. onCreate reads the screen size before any image is
 * loaded, because loadImage scales by it. When the intent carries no URI, onCreate starts a pick
 * request with code 8100; onActivityResult loads the chosen image or closes the screen.
 * decodeBitmap turns a bitmap into a YUV 4:2:0 buffer. It then runs a fixed series of ZXing
 * attempts, each tried only if the ones before it returned nothing: the buffer rotated, then
 * unrotated, then with inverted luminance. onResume opens a fresh HistoryRepository each time the
 * screen comes back.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.dispatch.CropClickListener;
import app.dispatch.CropClickListener2;
import dispatch.CropTouchListener;
import app.dispatch.FormatGroups;
import app.dispatch.ResultHandler;

import history.HistoryRepository;

import java.util.EnumMap;
import java.util.EnumSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;

import base.BaseActivity;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.GlobalHistogramBinarizer;

public class CropImageActivity extends BaseActivity {
    public static final int DEFAULT_ROTATION = 0;
    public ImageView imageView;
    public Bitmap originalBitmap;
    public Bitmap previewBitmap;
    /**
     * Both screen values start as placeholders and are replaced with the display's pixel size in
     * onCreate before loadImage can use them.
     */
    public float screenWidth = 1.0f;
    public float screenHeight = -1.0f;
    public int unusedIndex = 0;
    public HistoryRepository helper;
    public OverlayView overlayView;
    /**
     * Attached to the image view in onCreate, so every touch on the picture goes through it.
     */
    public final CropTouchListener touchListener = new CropTouchListener(this);
    public final ResultHandler zoomTouchListener = new ResultHandler(this);

    /**
     * Gives the straight-line distance between the first two pointers of a multi-touch event, so
     * the event must hold at least two pointers. For example, points (0,0) and (3,4) give 5.
     */
    public static float pointerDistance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Resets originalBitmap to null first, so a URI that fails to load leaves no old image behind
     * for later use.
     */
    public final void loadImage(Uri imageUri) {
        String orientation = null;
        this.originalBitmap = null;
        if (imageUri != null) {
            final ContentResolver contentResolver = this.getContentResolver();
            // The MediaStore orientation column may be missing for some providers; in that case
            // the angle stays null and the image is treated as unrotated.
            final Cursor cursor = contentResolver.query(imageUri, (String[]) null, (String) null,
                    (String[]) null, (String) null);
            if (cursor != null) {
                cursor.moveToFirst();
                final int orientationColumn = cursor.getColumnIndex("orientation");
                if (orientationColumn != -1) {
                    try {
                        orientation = cursor.getString(orientationColumn);
                    } catch (Exception e) {
                        // empty
                    }
                }
                cursor.close();
            }

            // Resets the view's matrix so that translations from an earlier load do not add up
            // with the new one.
            this.imageView.setImageMatrix(new Matrix());
            try {
                // A stream that fails to decode gives null here. The getWidth call then throws,
                // and the catch below swallows it, leaving originalBitmap null and the view
                // unchanged.
                this.originalBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(imageUri));
                final int originalWidth = this.originalBitmap.getWidth();
                final int originalHeight = this.originalBitmap.getHeight();
                int rotationAngle = DEFAULT_ROTATION;
                if (orientation != null && !"".equals(orientation)) {
                    // A non-numeric orientation makes parseInt throw, which the catch below also
                    // swallows, so nothing is shown.
                    rotationAngle = Integer.parseInt(orientation);
                }
                // Any nonzero angle scales by the original height instead of the width, because a
                // quarter turn swaps the sides. The factor is then halved. For example, a
                // 1080-pixel screen and an unrotated 2160-wide image give 1080/2160 × 0.5 = 0.25,
                // which yields a bitmap 540 pixels wide.
                float scaleFactor = this.screenWidth / originalWidth;
                final Matrix transformMatrix = new Matrix();
                if (rotationAngle != DEFAULT_ROTATION) {
                    scaleFactor = this.screenWidth / originalHeight;
                    transformMatrix.postRotate((float) rotationAngle);
                }
                final float finalScale = scaleFactor * 0.5f;
                transformMatrix.postScale(finalScale, finalScale);
                this.originalBitmap = Bitmap.createBitmap(this.originalBitmap, 0, 0, originalWidth, originalHeight,
                        transformMatrix, true);
                this.imageView.setImageBitmap(this.originalBitmap);
                // Positions the image from the spare vertical space. With a 1920-pixel screen and
                // a 720-pixel bitmap the offset is 1200, so the image moves 300 right and 400
                // down.
                final float offset = this.screenHeight - this.originalBitmap.getHeight();
                final Matrix imageViewMatrix = this.imageView.getImageMatrix();
                imageViewMatrix.postTranslate(offset / 4.0f, offset / 3.0f);
                this.imageView.setImageMatrix(imageViewMatrix);
            } catch (Throwable t) {
                // empty
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 8100 with RESULT_OK (-1) and an intent is loaded. Any other
        // outcome, including a cancelled pick, closes the screen.
        if (requestCode == 8100 && resultCode == -1 && data != null) {
            this.loadImage(data.getData());
        } else {
            this.finish();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.decoder_image);
        this.overlayView = findViewById(R.id.overlayView);
        ((Button) this.findViewById(R.id.ok)).setOnClickListener(new CropClickListener(1, this, this));
        ((Button) this.findViewById(R.id.cancel)).setOnClickListener(new CropClickListener2(this, 1));
        this.imageView = findViewById(R.id.pic);
        this.imageView.setOnTouchListener(this.touchListener);
        // Screen size is read before loadImage runs below, because loadImage's scale factor and
        // offset depend on it.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        final Uri data = this.getIntent().getData();
        if (data == null) {
            try {
                // Starts the gallery pick that onActivityResult answers under code 8100. If no app
                // can handle it, a toast is shown and the screen stays open with no image.
                this.startActivityForResult(new Intent("android.intent.action.PICK",
                        Uri.parse("content://media/internal/images/media")), 8100);
            } catch (Exception ex) {
                Toast.makeText(this,
                        this.getResources().getString(R.string.msg_no_gallery_chooser),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            this.loadImage(data);
        }
        this.findViewById(R.id.iv_rotate).setOnClickListener(new CropClickListener2(this, 0));
    }

    /**
     * Returns null for a null bitmap or when every attempt fails. It recycles the passed bitmap,
     * so the caller must not draw or reuse it after this call.
     */
    public static Result decodeBitmap(CropImageActivity activity, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Ensure dimensions are even for RGB to YUV conversion
        final int evenWidth = (width % 2 == 0) ? width : width + 1;
        final int evenHeight = (height % 2 == 0) ? height : height + 1;
        final int frameSize = evenWidth * evenHeight;
        final byte[] yuvData = new byte[frameSize * 3 / 2];
        final byte[] rotatedData = new byte[yuvData.length];
        final byte[] invertedData = new byte[yuvData.length];

        int yIndex = 0; // Y plane index
        int uvIndex = frameSize; // VU plane index
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int pixelIndex = 0;

        for (int row = 0; row < height; ++row) {
            // Each row starts at row × evenWidth, so the padded column keeps later rows aligned in
            // the Y plane.
            yIndex = row * evenWidth;
            for (int col = 0; col < width; ++col, ++pixelIndex) {
                final int pixel = pixels[pixelIndex];
                final int red = (pixel & 0xFF0000) >> 16; // Red
                final int green = (pixel & 0xFF00) >> 8;    // Green
                final int blue = pixel & 0xFF;             // Blue

                // YUV conversion formulas
                final int luma = Math.max(0, Math.min((((66 * red + 129 * green + 25 * blue + 128) >> 8) + 16), 255)); // Y
                final int chromaU = Math.max(0, Math.min((((-38 * red - 74 * green + 112 * blue + 128) >> 8) + 128), 255)); // U
                final int chromaV = Math.max(0, Math.min((((112 * red - 94 * green - 18 * blue + 128) >> 8) + 128), 255)); // V

                yuvData[yIndex++] = (byte) luma; // Store Y value
                // One V,U pair is written for each 2×2 block, taken from its top-left pixel, in
                // V-then-U order.
                if (row % 2 == 0 && col % 2 == 0) { // Store U and V values for 4:2:0 chroma subsampling
                    yuvData[uvIndex++] = (byte) chromaV; // V value
                    yuvData[uvIndex++] = (byte) chromaU; // U value
                }
            }
        }

        bitmap.recycle(); // Free memory from original bitmap

        // Turns only the Y plane 90° clockwise. Source (row, col) lands at row col, column
        // evenHeight−1−row of an evenHeight-wide frame, so the rotated frame is evenHeight wide
        // and evenWidth tall.
        for (int row = 0; row < evenHeight; ++row) {
            for (int col = 0; col < evenWidth; ++col) {
                // Rotate the original array to create the transformed array
                rotatedData[col * evenHeight + evenHeight - row - 1] = yuvData[row * evenWidth + col];
            }
        }

        for (int i = 0; i < frameSize; ++i) {
            // Invert the original array and store it in the third array
            invertedData[i] = (byte) ((invertedData[i] = yuvData[i]) ^ 0xFFFFFF);
        }

        // Width and height are swapped here to match the rotated layout built above.
        final PlanarYUVLuminanceSource luminanceSource = new PlanarYUVLuminanceSource(rotatedData, evenHeight, evenWidth, 0, 0, evenHeight, evenWidth, false);
        final BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(luminanceSource));
        Result result = null;

        // Try the rotated frame first
        try {
            // QR-only attempt with UTF-8 and TRY_HARDER. On any exception, com.google.zxing.datamatrix.DataMatrixReader retries the
            // same bitmap without hints.
            final com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
            final EnumMap<DecodeHintType, Object> map = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            map.put(DecodeHintType.CHARACTER_SET, "utf-8");
            map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            map.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            result = reader.decode(binaryBitmap, map);
        } catch (Exception ex) {
            try {
                final com.google.zxing.datamatrix.DataMatrixReader fallbackReader = new com.google.zxing.datamatrix.DataMatrixReader();
                result = fallbackReader.decode(binaryBitmap, null);
            } catch (Exception ex2) {
            }
        }

        if (result == null) {
            Result retryResult = null;
            // The second try uses the same rotated luminance with HybridBinarizer, whose local
            // thresholds can succeed where the global histogram failed.
            final BinaryBitmap binaryBitmap2 = new BinaryBitmap(new HybridBinarizer(luminanceSource));
            try {
                final com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
                final EnumMap<DecodeHintType, Object> map = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
                map.put(DecodeHintType.CHARACTER_SET, "utf-8");
                map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                map.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
                retryResult = reader.decode(binaryBitmap2, map);
            } catch (Exception ex3) {
                try {
                    final com.google.zxing.datamatrix.DataMatrixReader fallbackReader = new com.google.zxing.datamatrix.DataMatrixReader();
                    retryResult = fallbackReader.decode(binaryBitmap2, null);
                } catch (Exception ex4) {
                }
            }
            result = retryResult;
        }

        if (result == null) {
            // Third, the unrotated Y plane goes through decodeLuminance's multi-format reader with
            // the global binarizer. If that fails, the same hints are reused with HybridBinarizer.
            final PlanarYUVLuminanceSource luminanceSource2 = new PlanarYUVLuminanceSource(yuvData, evenWidth, evenHeight, 0, 0, evenWidth, evenHeight, false);
            result = decodeLuminance(luminanceSource2);
            if (result == null) {
                final EnumMap<DecodeHintType, Object> map2 = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
                final EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
                formats.addAll(FormatGroups.PRODUCT_FORMATS);
                formats.addAll(FormatGroups.INDUSTRIAL_FORMATS);
                formats.addAll(FormatGroups.QR_CODE_FORMATS);
                formats.addAll(FormatGroups.DATA_MATRIX_FORMATS);
                formats.addAll(FormatGroups.AZTEC_FORMATS);
                formats.addAll(FormatGroups.PDF417_FORMATS);
                map2.put(DecodeHintType.POSSIBLE_FORMATS, formats);
                map2.put(DecodeHintType.CHARACTER_SET, "utf-8");
                map2.put(DecodeHintType.TRY_HARDER, true);
                final BinaryBitmap binaryBitmap3 = new BinaryBitmap(new HybridBinarizer(luminanceSource2));
                final MultiFormatReader multiFormatReader = new MultiFormatReader();
                multiFormatReader.setHints(map2);
                try {
                    result = multiFormatReader.decodeWithState(binaryBitmap3);
                } catch (NotFoundException ex6) {
                    // reset clears the reader's state after a miss; only NotFoundException is
                    // caught here, so other decode exceptions pass to the caller.
                    multiFormatReader.reset();
                }
            }
        }

        if (result == null) {
            // The last attempt uses the inverted luma; its result, or null, is what the method
            // returns.
            result = decodeLuminance(new PlanarYUVLuminanceSource(invertedData, evenWidth, evenHeight, 0, 0, evenWidth, evenHeight, false));
        }
        return result;
    }

    @Override
    public final void onResume() {
        super.onResume();
        (this.helper = new HistoryRepository(this)).open();
    }

    /**
     * Tries every format in the product, industrial, QR, Data Matrix, Aztec and PDF417 groups,
     * with UTF-8 and TRY_HARDER, over a global-histogram binarization. It returns null instead of
     * throwing when nothing is found.
     */
    public static Result decodeLuminance(final PlanarYUVLuminanceSource luminanceSource) {
        final EnumMap<DecodeHintType, Object> map = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        final EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        formats.addAll(FormatGroups.PRODUCT_FORMATS);
        formats.addAll(FormatGroups.INDUSTRIAL_FORMATS);
        formats.addAll(FormatGroups.QR_CODE_FORMATS);
        formats.addAll(FormatGroups.DATA_MATRIX_FORMATS);
        formats.addAll(FormatGroups.AZTEC_FORMATS);
        formats.addAll(FormatGroups.PDF417_FORMATS);
        map.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        map.put(DecodeHintType.CHARACTER_SET, "utf-8");
        map.put(DecodeHintType.TRY_HARDER, true);
        final BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(luminanceSource));
        final MultiFormatReader multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(map);
        try {
            return multiFormatReader.decodeWithState(binaryBitmap);
        } catch (NotFoundException ex) {
            multiFormatReader.reset();
            return null;
        }
    }


}
