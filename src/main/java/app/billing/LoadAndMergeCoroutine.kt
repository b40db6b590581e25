/*
 * Fetches subscription and in-app purchases concurrently in the caller's scope, then passes one
 * merged status and the combined purchase list to BillingManager.handlePurchases.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadAndMergeCoroutine(private val productIds: List<String>?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val deferredSubs = scope.async { FetchSubsCoroutine().invoke() }
        val deferredInApp = scope.async { FetchInAppCoroutine().invoke() }
        // Both async jobs start before either await, so the two queries overlap rather than run
        // back to back.
        val subsRes = deferredSubs.await()
        val inAppRes = deferredInApp.await()
        val combined = BillingManager.mergeResults(subsRes.billingResult, inAppRes.billingResult)
        // Subscription purchases come first in the merged list, followed by in-app ones.
        val merged = subsRes.purchasesList + inAppRes.purchasesList
        BillingManager.handlePurchases(combined, ArrayList(merged), null)
    }
}
