// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// calls: the library's precondition check.
package com.google.android.gms.internal.play_billing;

public final class zzaa {
    public static Object zzc(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
