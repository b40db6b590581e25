// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// calls: the library's logging and response-bundle readers.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        zzk(tag, "Unexpected type for bundle response code: ".concat(code.getClass().getName()));
        return 6;
    }

    public static String zzg(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    /** Billing result carried by an activity result intent (ProxyBillingActivityV2). */
    public static com.android.billingclient.api.BillingResult zze(android.content.Intent intent, String tag) {
        if (intent == null) {
            zzk(tag, "Got null intent!");
            return com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(6).setDebugMessage("An internal error occurred.").build();
        }
        Bundle extras = intent.getExtras();
        return com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(zzb(extras, tag)).setDebugMessage(zzg(extras, tag)).build();
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
