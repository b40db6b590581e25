/*
 * Queries subscription and in-app product details concurrently, merges both statuses through
 * BillingManager.mergeResults, and passes the combined details to
 * BillingManager.handleProductDetails. The same status and list are also returned to the caller.
 */
package app.billing

import com.android.billingclient.api.ProductDetailsResult as ProductsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadProductsCoroutine {
    suspend operator fun invoke(scope: CoroutineScope): ProductsResult {
        val deferredSubs = scope.async { QuerySubsCoroutine().invoke() }
        val deferredInApp = scope.async { QueryInAppCoroutine().invoke() }
        val subsRes = deferredSubs.await()
        val inAppRes = deferredInApp.await()
        val combinedStatus = BillingManager.mergeResults(subsRes.billingResult, inAppRes.billingResult)
        // A null list from either query counts as empty, so one missing list still yields the
        // other's products; subscriptions come first.
        val allProducts = (subsRes.productDetailsList ?: emptyList()) + (inAppRes.productDetailsList ?: emptyList())
        BillingManager.handleProductDetails(combinedStatus, ArrayList(allProducts))
        return ProductsResult(combinedStatus, allProducts)
    }
}
