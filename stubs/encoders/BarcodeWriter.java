// Stand-in for zxing EAN13Writer, R8-named encoders.BarcodeWriter in the app's merged app.core2.ComponentAdapter; only the members it uses.
package encoders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.AbstractMap;
import java.util.Map;

/** EAN-13 writer (the int picks nothing more). */
public class BarcodeWriter implements barcode.FragmentHost {
    private final EAN13Writer writer = new EAN13Writer();

    public BarcodeWriter(int kind) {
    }

    @Override
    public BitMatrix encodeBarcode(String contents, BarcodeFormat format, int width, int height, AbstractMap hints) throws WriterException {
        return writer.encode(contents, format, width, height, (Map<EncodeHintType, ?>) hints);
    }
}
