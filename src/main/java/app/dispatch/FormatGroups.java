/*
 * Holds barcode formats as constant EnumSets grouped by kind: six retail 1D formats, five
 * industrial 1D formats, and single-format sets for QR, Data Matrix, Aztec and PDF417. Each set is
 * then exposed again under a *_FORMATS name. Those names refer to the same set objects, so each
 * pair is one set reachable by two names.
 */
package app.dispatch;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats grouped as the decode settings offer them (zxing DecodeFormatManager).
 * CropImageActivity names the same sets *_FORMATS.
 */
public final class FormatGroups {
    public static final Set<BarcodeFormat> ONE_D_PRODUCT = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    public static final Set<BarcodeFormat> ONE_D_INDUSTRIAL = EnumSet.of(BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    public static final Set<BarcodeFormat> QR_CODE = EnumSet.of(BarcodeFormat.QR_CODE);
    public static final Set<BarcodeFormat> DATA_MATRIX = EnumSet.of(BarcodeFormat.DATA_MATRIX);
    public static final Set<BarcodeFormat> AZTEC = EnumSet.of(BarcodeFormat.AZTEC);
    public static final Set<BarcodeFormat> PDF417 = EnumSet.of(BarcodeFormat.PDF_417);

    /**
     * Plain assignment, not a copy, so a change made to the set through either name shows under
     * both.
     */
    public static final Set<BarcodeFormat> PRODUCT_FORMATS = ONE_D_PRODUCT;
    public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = ONE_D_INDUSTRIAL;
    public static final Set<BarcodeFormat> QR_CODE_FORMATS = QR_CODE;
    public static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = DATA_MATRIX;
    public static final Set<BarcodeFormat> AZTEC_FORMATS = AZTEC;
    public static final Set<BarcodeFormat> PDF417_FORMATS = PDF417;

    /**
     * The private constructor means only the static sets are used and no instance is made.
     */
    private FormatGroups() {
    }
}
