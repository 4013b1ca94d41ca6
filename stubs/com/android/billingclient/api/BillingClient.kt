// Stand-in for the Play billing service (billing library 3.x), which is neither served nor can run
// here. Only the members that GoldenExperience calls. The store answers unpaid: it owns nothing and
// every billing flow is cancelled, unless a test's own call to StandInStore says otherwise.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int)

class Purchase(val sku: String, val purchaseState: Int, val purchaseToken: String) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: MutableList<Purchase>?)
}

class SkuDetails(val sku: String, val price: String)

class SkuDetailsParams(val skusList: List<String>, val skuType: String) {
    class Builder {
        private var skus = listOf<String>()
        private var type = BillingClient.SkuType.SUBS
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails) {
    class Builder {
        private var details: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun build() = BillingFlowParams(details!!)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** The stand-in's store: the products it lists, and what a test's own call has bought. */
object StandInStore {
    internal val prices = mutableMapOf<String, String>()
    internal val owned = mutableListOf<Purchase>()
    internal val tokens = mutableSetOf<String>()
    internal var nextFlowPays = false

    fun listProduct(sku: String, price: String) {
        prices[sku] = price
    }

    /** For tests: the next billing flow ends in a PURCHASED purchase. */
    fun payNextFlow() {
        nextFlowPays = true
    }

    /** For tests: the user bought [sku] earlier. */
    fun recordPurchase(sku: String) {
        owned += issue(sku)
    }

    fun clear() {
        prices.clear(); owned.clear(); tokens.clear(); nextFlowPays = false
    }

    internal fun issue(sku: String): Purchase {
        val token = "token-${tokens.size + 1}-$sku"
        tokens += token
        return Purchase(sku, Purchase.PurchaseState.PURCHASED, token)
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object SkuType {
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        /**
         * Records nothing, so build() here never requires it, unlike the real billing library,
         * which throws if pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(listener!!)
    }

    companion object {
        /**
         * The context is ignored in this stub; the real client uses it to bind to the Play billing
         * service.
         */
        @JvmStatic fun newBuilder(context: Context) = Builder()
    }

    // The service answers on the main thread, after the call has returned.
    private val main = Handler(Looper.getMainLooper())
    private fun answer(code: Int) = BillingResult(code)

    fun startConnection(listener: BillingClientStateListener) {
        main.post { listener.onBillingSetupFinished(answer(BillingResponseCode.OK)) }
    }

    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(answer(BillingResponseCode.OK), StandInStore.owned.toMutableList())

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val details = params.skusList.mapNotNull { sku -> StandInStore.prices[sku]?.let { SkuDetails(sku, it) } }
        main.post { listener.onSkuDetailsResponse(answer(BillingResponseCode.OK), details.toMutableList()) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val pays = StandInStore.nextFlowPays
        StandInStore.nextFlowPays = false
        main.post {
            if (pays) {
                val purchase = StandInStore.issue(params.skuDetails.sku).also { StandInStore.owned += it }
                listener.onPurchasesUpdated(answer(BillingResponseCode.OK), mutableListOf(purchase))
            } else listener.onPurchasesUpdated(answer(BillingResponseCode.USER_CANCELED), null)
        }
        return answer(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val known = params.purchaseToken in StandInStore.tokens
        main.post { listener.onAcknowledgePurchaseResponse(answer(if (known) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED)) }
    }
}
