/*
 * Returns subscription product details from BillingManager, unless the configured subscription ids
 * are empty. In that case it builds a response-code-0 result with an empty list and a debug
 * message.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult as ProductsResult
import store.ProductStore as AppState

class QuerySubsCoroutine {
    suspend operator fun invoke(): ProductsResult {
        val productsIds = AppState.config().subsIds
        return when {
            // Only emptiness is checked; the ids themselves are not passed to queryProductDetails.
            productsIds.isEmpty() -> {
                ProductsResult(BillingResult.newBuilder().apply {
                    setResponseCode(0); setDebugMessage("Available subs product param isn't set")
                }.build(), productDetailsList = emptyList())
            }

            else -> BillingManager.queryProductDetails("subs")
        }
    }
}
