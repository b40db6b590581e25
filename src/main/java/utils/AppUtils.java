package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * App helpers. get/put are the preference helpers of prefs.PreferenceUtil (inherited).
 */
public class AppUtils extends prefs.PreferenceUtil {
    /** Set by the application once the http manager initialized. */
    public static boolean HTTP_ENABLED;
    public static String HTTP_TAG;

    /** Decodes an image uri, sampled down so it is not much larger than width x height. */
    public static Bitmap decodeBitmap(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels. That stream is spent,
        // so the real decode reopens the uri.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        // A null stream from the resolver gives a null bitmap rather than an exception. An
        // IOException from opening or closing still propagates.
        if (in == null) {
            return null;
        }
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // A zero or negative target keeps the full size (sample 1).
        if (width > 0 && height > 0) {
            // The sample doubles while the next halving still covers width and height both. For
            // example, 4000x3000 with a 1000x700 target stops at sample 4, giving 1000x750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /** A copy of the bitmap with corners rounded by radius pixels. */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        // ARGB_8888 keeps the cut corners transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps bitmap pixels only
        // where that mask is opaque.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** "samsung" -> "Samsung". */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        // Only the first character changes and the rest is kept as is. Null or empty gives "".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** Version name and locale of the client, e.g. "1.4.5/en_US". */
    public static String getClientInfo(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return versionName + "/" + Locale.getDefault().toString();
    }
}
