/*
 * Checked exception for version text that cannot be parsed, available with or without a message.
 */
package version;

public final class VersionFormatException extends Exception {
    public VersionFormatException() {
        super();
    }

    public VersionFormatException(String errorMessage) {
        super(errorMessage);
    }
}
