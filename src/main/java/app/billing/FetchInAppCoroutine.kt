/*
 * Wraps BillingManager.queryPurchases for the "inapp" product type as a suspend callable.
 */
package app.billing

class FetchInAppCoroutine {
    suspend operator fun invoke() = BillingManager.queryPurchases("inapp")
}
