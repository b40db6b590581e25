package app.billing

import app.config.AppState
import app.model.ProductsResult
import app.model.ResultStatus

class QuerySubsCoroutine {
    suspend operator fun invoke(): ProductsResult {
        val productsIds = AppState.current().subsIds
        return when {
            // With no subscription ids configured the query is skipped and a code 0 status with an
            // empty list is returned.
            productsIds.isEmpty() -> {
                ProductsResult(ResultStatus.builder().apply {
                    code = 0; message = "Available subs product param isn't set"
                }.build(), products = emptyList())
            }

            else -> BillingManager.queryProductDetails("subs")
        }
    }
}
