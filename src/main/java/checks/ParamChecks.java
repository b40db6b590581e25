/*
 * Static pass-throughs to Kotlin's Intrinsics checks, so Java code can run the same null, equality
 * and lateinit checks. Several names share one target: the parameter, expression and plain
 * not-null variants each throw the matching Kotlin exception on null and return silently
 * otherwise.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and state checks the Kotlin compiler inlines (kotlin.jvm.internal.Intrinsics), under
 * the names the decompiled callers use.
 */
public final class ParamChecks {
    /**
     * Private, so the class is never instantiated and only its static methods are used.
     */
    private ParamChecks() {
    }

    /**
     * Null-safe equality: true when both are null, otherwise the result of first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * Has the same target as checkNotNullParam, checkNotNullParameter and checkParameter: a null
     * value throws with name in the message.
     */
    public static void checkNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Returns prefix followed by value, as Kotlin's string template "$prefix$value". */
    public static String concat(Object value, String prefix) {
        // The argument order is the reverse of stringPlus, so concat(5, "id=") gives "id=5", and a
        // null value appears as the text null.
        return Intrinsics.stringPlus(prefix, value);
    }

    /** Returns prefix followed by value. */
    public static String join(Object value, String prefix) {
        return Intrinsics.stringPlus(prefix, value);
    }

    /**
     * Never returns normally: it always throws Kotlin's UninitializedPropertyAccessException
     * naming the property.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
