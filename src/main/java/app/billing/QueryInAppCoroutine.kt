/*
 * Returns in-app product details, or a result with response code 0, an empty list and a debug
 * message when no in-app product ids are available.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult as ProductsResult
import store.ProductStore as AppState

class QueryInAppCoroutine {
    suspend operator fun invoke(): ProductsResult {
        // The returned config is not read here.
        AppState.config()
        // no in-app product ids are taken from the state
        val productsIds = emptyList<String>() + emptyList<String>()
        // With an empty id list the first branch is taken, so queryProductDetails is not reached.
        return when {
            productsIds.isEmpty() -> {
                ProductsResult(BillingResult.newBuilder().apply {
                    setResponseCode(0); setDebugMessage("Available inapp product param isn't set")
                }.build(), productDetailsList = emptyList())
            }

            else -> BillingManager.queryProductDetails("inapp")
        }
    }
}
