// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// calls: the library's immutable-list copy.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzai extends java.util.ArrayList<Object> {
    public static List zzj(Collection items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
