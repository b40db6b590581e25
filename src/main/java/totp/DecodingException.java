package totp;

/** A Base32 secret that can't be decoded. */
public class DecodingException extends Exception {
    /**
     * The message names the cause: an empty secret or the first illegal character.
     */
    public DecodingException(String message) {
        super(message);
    }
}
