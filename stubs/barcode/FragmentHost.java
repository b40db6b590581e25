// Stand-in for zxing Writer, R8-named barcode.FragmentHost in the app's merged app.core2.ComponentAdapter; only the members it uses.
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.AbstractMap;

/** Writer.encode. */
public interface FragmentHost {
    BitMatrix encodeBarcode(String contents, BarcodeFormat format, int width, int height, AbstractMap hints) throws WriterException;
}
