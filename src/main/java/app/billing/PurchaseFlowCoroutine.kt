/*
 * Picks one of three billing actions by mode: reload purchases, or launch a purchase flow with
 * default or given parameters, each on its own dispatcher.
 */
package app.billing

import app.model.ResultStatus
import app.purchase.PurchaseFlow
import app.purchase.launchPurchaseFlow
import app.purchase.launchPurchaseFlowDefault
import kotlinx.coroutines.withContext

class PurchaseFlowCoroutine(
    private val mode: Int,
    private val productIds: List<String>,
    private val params: ResultStatus
) {
    suspend operator fun invoke() {
        // Mode 0 reloads purchases, 1 launches the default flow, and any other value, negatives
        // included, launches the flow with params.
        when (mode) {
            0 -> withContext(BillingManager.dispatcher) {
                LoadAndMergeCoroutine(productIds).invoke(this)
            }

            1 -> withContext(PurchaseFlow.dispatcher) {
                launchPurchaseFlowDefault()
            }

            else -> withContext(PurchaseFlow.dispatcher) {
                launchPurchaseFlow(params)
            }
        }
    }
}
