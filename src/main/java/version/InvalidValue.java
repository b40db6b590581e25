package version;

import kotlin.jvm.functions.Function1;

/**
 * A value that failed a requirement: further requirements keep the failure, and getValue reports it by the
 * verification mode (1 = strict: throw, 2 = log: log and give null, other = quiet: null).
 */
public final class InvalidValue extends VersionValidator {
    public final Object value;
    public final String tag;
    public final String message;
    public final VerifierFactory logger;
    public final int verificationMode;

    public InvalidValue(Object value, String tag, String message, VerifierFactory logger, int verificationMode) {
        this.value = value;
        this.tag = tag;
        this.message = message;
        this.logger = logger;
        this.verificationMode = verificationMode;
    }

    @Override
    public VersionValidator require(String description, Function1 predicate) {
        // The predicate is never evaluated, so the first failure stays the one that gets reported.
        return this;
    }

    @Override
    public Object getValue() {
        // The failure text is built in every mode, including quiet.
        String text = failureMessage(value, message);
        if (verificationMode == 1) {
            throw new IllegalStateException(text);
        }
        if (verificationMode == 2) {
            android.util.Log.d(tag, text);
        }
        // Log mode and quiet mode both give null here; only strict mode throws.
        return null;
    }
}
