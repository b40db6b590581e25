/*
 * Passing state of a chained check. It holds a non-null value, and each require call either keeps
 * this object while the predicate accepts the value or switches to an InvalidValue. The
 * InvalidValue carries the value, tag, description, logger and mode.
 */
package version;

import checks.ParamChecks;

import common.Helpers;

import kotlin.jvm.functions.Function1;

public final class ValidValue extends VersionValidator {
    public final Object value;
    public final String tag;
    public final int verificationMode;
    public final VerifierFactory logger;

    public ValidValue(Object value, int verificationMode, VerifierFactory logger) {
        super();
        // A null value is rejected here, so predicates never receive null.
        ParamChecks.checkNotNullParam(value, "value");
        Helpers.checkEnumNotNull(verificationMode, "verificationMode");
        this.value = value;
        this.tag = "j";
        this.verificationMode = verificationMode;
        this.logger = logger;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final VersionValidator require(String description, Function1 predicate) {
        // The predicate must return a Boolean, or the cast throws. A failed check builds a new
        // InvalidValue instead of changing this object.
        return ((Boolean)predicate.invoke(this.value)).booleanValue() ? this : new InvalidValue(this.value, this.tag, description, this.logger, this.verificationMode);
    }
}
