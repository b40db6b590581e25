// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: BillingFlowParams.ProductDetailsParams (product details + offer token), built from its builder.
package billingcore;

import com.android.billingclient.api.ProductDetails;

import holders.ProductHolder;

public final class ProductDetailsParams {
    public final ProductDetails details;
    public final String offerToken;

    /**
     * No null checks, unlike the library builder.
     */
    public ProductDetailsParams(ProductHolder builder) {
        this.details = (ProductDetails) builder.value;
        this.offerToken = (String) builder.token;
    }
}
