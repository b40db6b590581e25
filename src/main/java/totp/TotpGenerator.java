package totp;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;

/**
 * HOTP (RFC 4226) over a time-step counter, i.e. TOTP (RFC 6238) with 6 digits. Built either as the signer
 * around an initialised HMAC ({@code new TotpGenerator(mac)}) or as the generator around a signer.
 */
public final class TotpGenerator {
    private static final int DIGITS = 6;
    /**
     * Indexed by digit count, from 10^0 up to 10^6.
     */
    private static final int[] POW10 = {1, 10, 100, 1000, 10000, 100000, 1000000};

    private final Mac mac;
    private final TotpGenerator signer;

    public TotpGenerator(Mac mac) {
        this.mac = mac;
        this.signer = null;
    }

    public TotpGenerator(TotpGenerator signer) {
        this.mac = null;
        this.signer = signer;
    }

    /** HMAC of the data (signer role). */
    public byte[] sign(byte[] data) throws GeneralSecurityException {
        // A generator built around a signer has no Mac of its own. Only the signer can sign, and
        // generate always goes through it.
        if (mac == null) {
            throw new GeneralSecurityException("No key");
        }
        // A Mac is stateful and not thread-safe, so concurrent callers sharing one signer are
        // serialized on it.
        synchronized (mac) {
            return mac.doFinal(data);
        }
    }

    /** The zero-padded code for the counter (time step). */
    public String generate(long counter) throws GeneralSecurityException {
        TotpGenerator s = signer != null ? signer : this;
        // The counter as 8 big-endian bytes (ByteBuffer's default order), as RFC 4226 requires.
        byte[] hash = s.sign(ByteBuffer.allocate(8).putLong(counter).array());
        // Dynamic truncation: the low 4 bits of the last byte give an offset from 0 to 15. Four
        // bytes from there form the number, with the top bit masked so it stays non-negative. The
        // highest index, 18, fits a 20-byte SHA-1 hash.
        int offset = hash[hash.length - 1] & 0x0F;
        int binary = ((hash[offset] & 0x7F) << 24) | ((hash[offset + 1] & 0xFF) << 16)
                | ((hash[offset + 2] & 0xFF) << 8) | (hash[offset + 3] & 0xFF);
        // The code is zero-padded to 6 digits, so 1234 becomes "001234".
        String code = Integer.toString(binary % POW10[DIGITS]);
        StringBuilder sb = new StringBuilder();
        for (int i = code.length(); i < DIGITS; i++) {
            sb.append('0');
        }
        return sb.append(code).toString();
    }
}
