// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// calls: first element of an iterable, or the default.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public final class zzan {
    public static Object zza(Iterable items, Object defaultValue) {
        Iterator iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }
}
