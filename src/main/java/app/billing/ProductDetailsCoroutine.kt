/*
 * Loads all product details on BillingManager's dispatcher and picks the entry whose productId
 * matches the requested one. That entry and the merged billing status then go to
 * ProductRefreshLambda on BillingFlow's I/O dispatcher.
 */
package app.billing

import app.core2.ComponentAdapter as ApiClient
import kotlinx.coroutines.withContext

class ProductDetailsCoroutine(
    private val productId: String,
    private val packageName: String?,
    private val accountId: String?,
    private val client: ApiClient
) {
    suspend operator fun invoke() {
        val res = withContext(BillingManager.dispatcher) { LoadProductsCoroutine().invoke(this) }
        val empty = res.billingResult
        // This is null when the list is null or no product has that id; with duplicate ids,
        // associateBy keeps the last one.
        val details = res.productDetailsList?.associateBy { it.productId }?.get(productId)
        withContext(BillingFlow.ioDispatcher) {
            ProductRefreshLambda(
                empty,
                details,
                productId,
                packageName,
                accountId,
                client,
                null
            ).invoke(this, null)
        }
    }
}
