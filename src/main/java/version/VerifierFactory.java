/*
 * Starts a check chain: verify wraps a non-null value in a ValidValue that uses the shared
 * INSTANCE as its logger.
 */
package version;

import checks.ParamChecks;

import common.Helpers;

public final class VerifierFactory {
    public static final VerifierFactory INSTANCE = new VerifierFactory();

    public static ValidValue verify(int verificationMode, Object value) {
        VerifierFactory logger = VerifierFactory.INSTANCE;
        // A null value fails here, before any ValidValue is built.
        ParamChecks.checkNotNullParam(value, "<this>");
        Helpers.checkEnumNotNull(verificationMode, "verificationMode");
        return new ValidValue(value, verificationMode, logger);
    }
}
