/*
 * Checks the Base32 secret decoder and the 6-digit TOTP codes against RFC 6238 SHA-1 test vectors.
 */
package totp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** RFC 6238 (SHA-1) vectors, cut to the 6 digits the authenticator result shows. */
public class TotpGeneratorTest {
    /**
     * Divides Unix seconds by the 30-second step, so 59 s gives counter 1 and 1111111109 s gives
     * counter 37037036.
     */
    private static String codeAt(String base32Secret, long epochSeconds) throws Exception {
        Mac mac = Mac.getInstance("HMACSHA1");
        mac.init(new SecretKeySpec(Base32Decoder.decode(base32Secret), ""));
        return new TotpGenerator(new TotpGenerator(mac)).generate(epochSeconds / 30);
    }

    @Test
    public void base32DecodesTheRfcSecret() throws Exception {
        // The secret is given in lowercase with spaces, and must still decode to the 20 ASCII
        // bytes.
        assertArrayEquals("12345678901234567890".getBytes("US-ASCII"),
                Base32Decoder.decode("gezd gnbv gy3t qojq gezd gnbv gy3t qojq"));
    }

    @Test
    public void generatesTheRfc6238Codes() throws Exception {
        String secret = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
        assertEquals("287082", codeAt(secret, 59L));
        assertEquals("081804", codeAt(secret, 1111111109L));
        assertEquals("050471", codeAt(secret, 1111111111L));
        assertEquals("005924", codeAt(secret, 1234567890L));
    }

    @Test(expected = DecodingException.class)
    public void rejectsCharactersOutsideTheAlphabet() throws Exception {
        // The digit 1 is not in the RFC 4648 Base32 alphabet of A to Z and 2 to 7, so decoding
        // must throw.
        Base32Decoder.decode("ABC1");
    }
}
