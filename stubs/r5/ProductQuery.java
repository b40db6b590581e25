// Stand-in for Play Billing QueryProductDetailsParams (internal R8 shape), R8-named r5.ProductQuery in the app's merged app.core.TypedHolder; only the members it uses.
package r5;

import com.google.android.gms.internal.play_billing.zzai;

/** The query and its product list. */
public class ProductQuery {
    public final zzai products = new zzai();
}
