/*
 * Turns the extras of an encode intent into text and draws that text as a barcode picture. The
 * constructor picks the size and format, then builds contents. For a QR code with a type, contents
 * gets a URI scheme or a MECARD wrapper per type. encodeAsBitmap then runs zxing's
 * MultiFormatWriter and paints each module black or white.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes the data of a zxing ENCODE intent (ENCODE_FORMAT, ENCODE_TYPE, ENCODE_DATA) as a square
 * black-on-white bitmap, as zxing's QRCodeEncoder does.
 */
public final class QRCodeEncoder {
    public final Context context;
    public String contents;
    public BarcodeFormat format;
    public final int dimension;

    public QRCodeEncoder(Context context, Intent intent) {
        this.context = context;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Size is 7/8 of the shorter screen side, capped at 1000. For example, 1080×2340 gives
        // 1080*7/8 = 945. A zero size falls back to 500.
        int smaller = Math.min(width, height);
        this.dimension = smaller > 0 ? Math.min(smaller * 7 / 8, 1000) : 500;
        String formatName = intent.getStringExtra("ENCODE_FORMAT");
        try {
            // A missing or unknown format name falls back to QR_CODE instead of failing.
            this.format = formatName == null ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(formatName);
        } catch (IllegalArgumentException e) {
            this.format = BarcodeFormat.QR_CODE;
        }
        String type = intent.getStringExtra("ENCODE_TYPE");
        // Types only apply to QR codes. Other formats, or a QR code with no type, encode
        // ENCODE_DATA as given.
        if (format == BarcodeFormat.QR_CODE && type != null) {
            encodeQRCodeContents(intent, type);
        } else {
            this.contents = intent.getStringExtra("ENCODE_DATA");
        }
    }

    private void encodeQRCodeContents(Intent intent, String type) {
        switch (type) {
            case "TEXT_TYPE": {
                String data = intent.getStringExtra("ENCODE_DATA");
                // Empty text leaves contents null, so encodeAsBitmap returns null.
                if (data != null && !data.isEmpty()) contents = data;
                break;
            }
            case "EMAIL_TYPE": {
                String data = trim(intent.getStringExtra("ENCODE_DATA"));
                if (data != null) contents = "mailto:" + data;
                break;
            }
            case "PHONE_TYPE": {
                String data = trim(intent.getStringExtra("ENCODE_DATA"));
                if (data != null) contents = "tel:" + data;
                break;
            }
            case "SMS_TYPE": {
                String data = trim(intent.getStringExtra("ENCODE_DATA"));
                if (data != null) contents = "sms:" + data;
                break;
            }
            case "CONTACT_TYPE": {
                Bundle bundle = intent.getBundleExtra("ENCODE_DATA");
                if (bundle != null) contents = meCard(bundle);
                break;
            }
            case "LOCATION_TYPE": {
                Bundle bundle = intent.getBundleExtra("ENCODE_DATA");
                if (bundle != null) {
                    // Float.MAX_VALUE is the default for a missing key. Both coordinates must be
                    // present, or contents stays null. For example, LAT 1.5 and LONG 2.0 give
                    // "geo:1.5,2.0".
                    float latitude = bundle.getFloat("LAT", Float.MAX_VALUE);
                    float longitude = bundle.getFloat("LONG", Float.MAX_VALUE);
                    if (latitude != Float.MAX_VALUE && longitude != Float.MAX_VALUE) {
                        contents = "geo:" + latitude + ',' + longitude;
                    }
                } else {
                    String data = trim(intent.getStringExtra("ENCODE_DATA"));
                    // Free-text location gets the geo: prefix only if it is not already there.
                    if (data != null) contents = data.startsWith("geo:") ? data : "geo:" + data;
                }
                break;
            }
            default:
                contents = intent.getStringExtra("ENCODE_DATA");
                break;
        }
    }

    private static String meCard(Bundle bundle) {
        StringBuilder sb = new StringBuilder("MECARD:");
        append(sb, "N", bundle.getString(ContactsContract.Intents.Insert.NAME));
        append(sb, "ORG", bundle.getString(ContactsContract.Intents.Insert.COMPANY));
        append(sb, "ADR", bundle.getString(ContactsContract.Intents.Insert.POSTAL));
        String[] phoneKeys = {ContactsContract.Intents.Insert.PHONE, ContactsContract.Intents.Insert.SECONDARY_PHONE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE};
        for (String key : phoneKeys) {
            String phone = bundle.getString(key);
            append(sb, "TEL", phone);
        }
        String[] emailKeys = {ContactsContract.Intents.Insert.EMAIL, ContactsContract.Intents.Insert.SECONDARY_EMAIL,
                ContactsContract.Intents.Insert.TERTIARY_EMAIL};
        for (String key : emailKeys) {
            append(sb, "EMAIL", bundle.getString(key));
        }
        append(sb, "URL", bundle.getString("URL_KEY"));
        append(sb, "NOTE", bundle.getString("NOTE_KEY"));
        // Returns null when no field was added. Otherwise it ends the card with the closing ';'.
        return sb.length() > "MECARD:".length() ? sb.append(';').toString() : null;
    }

    private static void append(StringBuilder sb, String prefix, String value) {
        String trimmed = trim(value);
        if (trimmed == null) return;
        sb.append(prefix).append(':');
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            // Line breaks become spaces, and \ ; : , are escaped with a backslash. For example,
            // name "A;B" appends "N:A\;B;".
            if (c == '\n' || c == '\r') {
                sb.append(' ');
                continue;
            }
            if (c == '\\' || c == ';' || c == ':' || c == ',') sb.append('\\');
            sb.append(c);
        }
        sb.append(';');
    }

    /**
     * Blank or whitespace-only strings become null, so callers treat them as absent.
     */
    private static String trim(String s) {
        if (s == null) return null;
        String result = s.trim();
        return result.isEmpty() ? null : result;
    }

    /**
     * Returns null when there is nothing to encode; throws WriterException when zxing rejects the
     * contents.
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A UTF-8 hint is added only when some character is above 0xFF. Otherwise zxing uses its
        // default character set.
        for (int i = 0; i < contentsToEncode.length(); i++) {
            if (contentsToEncode.charAt(i) > 0xFF) {
                hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                break;
            }
        }
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(contentsToEncode, format, dimension, dimension, hints);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Row-major pixels: module (x, y) goes to index y*width + x, opaque black when set and
        // opaque white when not.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
