/*
 * Immutable error value. createError fills the message from a fixed code table,
 * createCustomMsgError keeps the caller's message, and both mark the error as raised by the SDK;
 * only the public constructor can set the Adapter type.
 */
package com.adsdk.android.ads.util.error;

/**
 * Error value of the ad SDK: a code, a message and who raised it (the SDK itself or a network adapter).
 */
public class OxError {

    public enum ErrorType {
        OxSdk,
        Adapter
    }

    private final int code;
    private final String message;
    private final ErrorType errorType;

    public OxError(int code, String message, ErrorType errorType) {
        this.code = code;
        this.message = message;
        this.errorType = errorType;
    }

    /**
     * The message comes from messageOf: createError(5) gives "No fill", while a code with no case,
     * such as 2, gives "Unknown error".
     */
    public static OxError createError(int code) {
        return new OxError(code, messageOf(code), ErrorType.OxSdk);
    }

    public static OxError createCustomMsgError(int code, String message) {
        return new OxError(code, message, ErrorType.OxSdk);
    }

    /**
     * The codes are sparse; any value not listed, negatives included, falls to the default
     * message.
     */
    private static String messageOf(int code) {
        switch (code) {
            case 1: return "Invalid parameters";
            case 3: return "Ad unit not configured or of another format";
            case 5: return "No fill";
            case 6: return "Network unavailable";
            case 8: return "Adapter has no ad unit id";
            case 10: return "Loader already used";
            case 11: return "Load timeout";
            case 15: return "MAX needs an Activity context";
            case 17: return "Unexpected exception";
            case 18: return "SDK load cancelled";
            case 19: return "Fetched ad is of another type";
            case 21: return "Memory limit reached";
            case 22: return "Ad not ready to show";
            case 23: return "No cached ad";
            case 24: return "Native ad render failed";
            case 25: return "Load strategy busy";
            case 26: return "Enough ads cached";
            default: return "Unknown error";
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        // Renders for example OxError{code=11, message='Load timeout', type=OxSdk}.
        return "OxError{code=" + code + ", message='" + message + "', type=" + errorType + "}";
    }
}
