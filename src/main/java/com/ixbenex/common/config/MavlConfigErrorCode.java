/*
 * Config error codes whose toString returns a readable message, e.g. NETWORK_ERROR prints "Network
 * error".
 */
package com.ixbenex.common.config;

/**
 * error code
 */
public enum MavlConfigErrorCode {
    NO_RESULT("No result from config"),
    NETWORK_ERROR("Network error"),
    UNSPECIFIED("Unspecified error.")
    ;

    private final String message;

    MavlConfigErrorCode(String message) {
        this.message = message;
    }

    @Override
    public final String toString() {
        return this.message;
    }
}
