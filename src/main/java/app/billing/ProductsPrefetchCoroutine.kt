/*
 * Loads product details on BillingManager's dispatcher and drops the returned result.
 */
package app.billing

import kotlinx.coroutines.withContext

class ProductsPrefetchCoroutine {
    suspend operator fun invoke() {
        withContext(BillingManager.dispatcher) { LoadProductsCoroutine().invoke(this) }
    }
}
