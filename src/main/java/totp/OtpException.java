package totp;

/** Failure to compute a one-time password. */
public class OtpException extends Exception {
    public OtpException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace survives.
     */
    public OtpException(String message, Throwable cause) {
        super(message, cause);
    }
}
