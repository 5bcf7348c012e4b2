/*
 * Wraps one Play Billing client for in-app products and exposes its results as LiveData.
 * Connection starts from onStart; once setup succeeds, the current bought purchases and the
 * purchase history are queried and posted. New purchases reach onPurchasesUpdated: only those in
 * the purchased state are posted, and each one is acknowledged if needed before
 * publishAcknowledged emits it once on the main thread. launchBillingFlow looks up product details
 * before opening the store, and consumePurchase consumes by token.
 */
package com.dorrerex.billing_android_sdk

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * One Play Billing connection for the whole app. It connects while its lifecycle owner is started,
 * then publishes the current purchases and the purchase history; a purchase that the Play Store
 * reports as bought is acknowledged and then published once as an acknowledge event.
 */
class SalemBillingClient6 private constructor(application: Application) : DefaultLifecycleObserver,
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Registers this object for purchase updates and enables pending one-time purchases; a pending
     * purchase still arrives here but is filtered out by purchased.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Carries one purchase and then null again, so observers must ignore null values.
     */
    private val _acknowledgePurchaseEvent = MutableLiveData<Purchase?>()
    val onAcknowledgePurchaseEvent: LiveData<Purchase?> get() = _acknowledgePurchaseEvent

    /**
     * Replaced wholesale by each successful query or purchase update; it is never merged with
     * earlier values.
     */
    private val _purchases = MutableLiveData<List<Purchase>?>()
    val onQueryPurchases: LiveData<List<Purchase>?> get() = _purchases

    private val _purchasesHistory = MutableLiveData<List<PurchaseHistoryRecord?>?>()
    val onQueryPurchasesHistory: LiveData<List<PurchaseHistoryRecord?>?> get() = _purchasesHistory

    /**
     * After a disconnect, nothing reconnects until the owner's next start, because this is the
     * only place startConnection is called.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "Setup: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // On a failed setup nothing is queried, so the LiveData keep whatever they held before.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // postValue is used because the billing callbacks are not bound to the main thread.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) _purchases.postValue(purchased(purchases))
        }
        // History is posted as received, without the purchased-state filter applied to current
        // purchases.
        billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, history ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) _purchasesHistory.postValue(history)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "Billing service disconnected")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A non-OK result, such as the user cancelling, or a null list changes nothing and only
        // logs.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            Log.d(TAG, "Purchase not completed: ${billingResult.responseCode}")
            return
        }
        val bought = purchased(purchases)
        // The posted list holds only this update's bought purchases and replaces what the earlier
        // query posted.
        _purchases.postValue(bought)
        // Already acknowledged purchases are published at once; others are published only after an
        // OK acknowledgement, so a failed acknowledgement publishes nothing.
        bought.forEach { purchase ->
            if (purchase.isAcknowledged) {
                publishAcknowledged(purchase)
            } else {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) { result ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) publishAcknowledged(purchase)
                }
            }
        }
    }

    /** Only bought purchases count: a pending one is not paid yet. */
    private fun purchased(purchases: List<Purchase>) = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    /** Sets the event and clears it again, so an observer that comes later does not credit it twice. */
    private fun publishAcknowledged(purchase: Purchase) {
        // setValue must run on the main thread; both sets run in one posted task, so active
        // observers get the purchase and then null, and the value left stored is null.
        Handler(Looper.getMainLooper()).post {
            _acknowledgePurchaseEvent.value = purchase
            _acknowledgePurchaseEvent.value = null
        }
    }

    /** Asks the Play Store for the product, then opens its purchase screen; nothing happens without the store. */
    fun launchBillingFlow(activity: Activity, productId: String) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        // Product details must be fetched first, because the purchase screen is built from them
        // rather than from the bare id.
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        ) { result, details ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                Log.d(TAG, "No product $productId: ${result.responseCode}")
                return@queryProductDetailsAsync
            }
            // Only the first returned product is used; one product was asked for.
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details[0]).build())
            ).build()
            // Moved to the UI thread because this callback may run elsewhere.
            activity.runOnUiThread { billingClient.launchBillingFlow(activity, params) }
        }
    }

    fun consumePurchase(purchase: Purchase) {
        // The result is only logged; a consumed in-app product can be bought again.
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { result, _ ->
            Log.d(TAG, "Consume ${purchase.products}: ${result.responseCode}")
        }
    }

    companion object {
        private const val TAG = "SalemBilling"

        @Volatile
        private var INSTANCE: SalemBillingClient6? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from building two clients. The first
         * caller's application is kept.
         */
        fun getInstance(application: Application): SalemBillingClient6 =
            INSTANCE ?: synchronized(this) { INSTANCE ?: SalemBillingClient6(application).also { INSTANCE = it } }
    }
}
