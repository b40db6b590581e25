/*
 * Base of the value-check chain, where ValidValue is the passing state. It also has two static
 * helpers: failureMessage builds an error text, and parseVersion turns strings like "1.2.3-rc"
 * into a Version or null.
 */
package version;

import checks.ParamChecks;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class VersionValidator {


    /**
     * Applies predicate to the held value and returns the chain state that follows; description
     * names the check.
     */
    public abstract VersionValidator require(String description, Function1 predicate);

    public abstract Object getValue();

    /** Returns a failure message containing some context string and the value that failed the check. */
    public static String failureMessage(Object value, String context) {
        ParamChecks.checkNotNullParam(value, "value");
        // For example, context "version" and value 1.2 give "version value: 1.2".
        return context + " value: " + value;
    }

    /**
     * Returns null for null, blank or non-matching input. A number too large for int makes
     * Integer.parseInt throw NumberFormatException instead.
     */
    public static Version parseVersion(String versionString) {
        Matcher matcher;
        Version parsedVersion;
        if (versionString == null || StringsKt.isBlank(versionString)) {
            return null;
        }

        // All three numeric parts are required, because the dot groups are not optional, and the
        // whole string must match. "1.2.3-beta" gives 1, 2, 3 and "beta", while "1.2" and " 1.2.3"
        // both fail.
        matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(versionString);

        if (!matcher.matches()) {
            return null;
        }

        String majorVersionStr, minorVersionStr, patchVersionStr, description;
        int major, minor, patch;

        majorVersionStr = matcher.group(1);
        Integer majorVersionOrNull1 = majorVersionStr == null ? null : Integer.parseInt(majorVersionStr);
        if (majorVersionOrNull1 == null) {
            return null;
        }
        major = majorVersionOrNull1.intValue();

        minorVersionStr = matcher.group(2);
        Integer minorVersionOrNull1 = minorVersionStr == null ? null : Integer.parseInt(minorVersionStr);
        if (minorVersionOrNull1 == null) {
            return null;
        }
        minor = minorVersionOrNull1.intValue();

        patchVersionStr = matcher.group(3);
        Integer patchVersionOrNull1 = patchVersionStr == null ? null : Integer.parseInt(patchVersionStr);
        if (patchVersionOrNull1 == null) {
            return null;
        }
        patch = patchVersionOrNull1.intValue();

        // The description is everything after the first '-' that follows the patch number. For
        // example "1.0.0-rc-1" gives "rc-1", and input with no suffix gives an empty string.
        description = matcher.group(4) != null ? matcher.group(4) : "";

        ParamChecks.checkNotNullValue(description, "description");
        parsedVersion = new Version(major, minor, patch, description);
        return parsedVersion;
    }
}
