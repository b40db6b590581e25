/*
 * Version made of major, minor and patch numbers plus an optional description. equals and hashCode
 * use only the three numbers, so versions that differ only in description are equal. compareTo
 * instead orders by the BigInteger held in bigIntegerValue, whose supplier is built with this
 * instance.
 */
package version;

import androidx.lifecycle.h0_2;

import checks.ParamChecks;

import format.Builders;

import lazy.LazyValue;

import kotlin.text.StringsKt;

import java.math.BigInteger;

public final class Version implements Comparable {

    /**
     * The default is 0.1.0 with an empty description.
     */
    public static final Version DEFAULT_VERSION;

    public final int major;
    public final int minor;
    public final int patch;
    public final String description;

    public final LazyValue bigIntegerValue;

    static {
        new Version(0, 0, 0, "");
        DEFAULT_VERSION = new Version(0, 1, 0, "");
        new Version(1, 0, 0, "");
    }

    public Version(int major, int minor, int patch, String description) {
        super();
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.description = description;

        h0_2 supplier = new h0_2(this, 1);
        this.bigIntegerValue = new LazyValue(supplier);
    }

    

    @Override
    public final int compareTo(Object other0) {
        Version other = (Version)other0;
        // A null argument fails the parameter check before any value is read.
        ParamChecks.checkNotNullParam(other, "other");
        Object object = this.bigIntegerValue.getValue();
        ParamChecks.checkNotNullValue(object, "<get-bigInteger>(...)");
        BigInteger thisBigInt = (BigInteger)object;
        object = other.bigIntegerValue.getValue();
        ParamChecks.checkNotNullValue(object, "<get-bigInteger>(...)");
        return thisBigInt.compareTo(((BigInteger)object));
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof Version)) {
            return false;
        }

        Version version = (Version)other;
        // The description is ignored, so 1.2.3 with description "beta" equals 1.2.3 with none.
        return this.major == version.major && this.minor == version.minor && this.patch == version.patch;
    }

    @Override
    public final int hashCode() {
        // Starts at 17 and folds in each number with 31. For example 1.2.3 gives
        // ((17*31+1)*31+2)*31+3 = 507473.
        return ((17 * 31 + this.major) * 31 + this.minor) * 31 + this.patch;
    }

    @Override
    public final String toString() {
        String modifiedDescription;
        // Descriptions that are empty or all whitespace count as blank and add nothing to the
        // text.
        if (!StringsKt.isBlank(this.description)) {
            modifiedDescription = ParamChecks.concat(description, "-");
        } else {
            modifiedDescription = "";
        }

        modifiedDescription = Builders.finish(new StringBuilder().append(this.major).append('.').append(minor).append('.'), patch, modifiedDescription);
        return modifiedDescription;
    }
}
