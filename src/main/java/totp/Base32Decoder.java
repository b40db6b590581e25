/*
 * Normalises the secret, strips trailing '=' and then feeds 5 bits per character into an int
 * buffer. A byte is emitted whenever 8 or more bits are held, and leftover bits below 8 at the end
 * are dropped.
 */
package totp;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/** RFC 4648 Base32 decoding of authenticator secrets (case-insensitive; spaces, '-' and padding ignored). */
public final class Base32Decoder {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private Base32Decoder() {
    }

    public static byte[] decode(String encoded) throws DecodingException {
        String s = encoded.trim().replace(" ", "").replace("-", "").toUpperCase(Locale.US);
        int end = s.length();
        // Only trailing '=' is removed; an '=' anywhere else fails the alphabet lookup.
        while (end > 0 && s.charAt(end - 1) == '=') {
            end--;
        }
        if (end == 0) {
            throw new DecodingException("Empty secret");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(end * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < end; i++) {
            int v = ALPHABET.indexOf(s.charAt(i));
            if (v < 0) {
                throw new DecodingException("Illegal character: " + s.charAt(i));
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                // For "MY" (M=12, Y=24) the buffer is 12<<5|24 = 408 with 10 bits, so 408>>2 = 102
                // is written and 2 bits remain. Bits shifted past the int's top were already
                // emitted.
                out.write((buffer >> (bits - 8)) & 0xFF);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }
}
